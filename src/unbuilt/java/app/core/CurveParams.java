/*
 * Holds an elliptic curve message with integer curve and hash type codes plus a byte field, and
 * registers one shared default instance with GeneratedMessage when the class loads. dynamicMethod
 * answers the generic requests a builder makes, and the two getters turn the stored codes into
 * enum constants, falling back to UNRECOGNIZED for codes they cannot map.
 */
package app.core;

/** Parameters defining an elliptic curve. */
public final class CurveParams extends GeneratedMessage {
    private static final CurveParams DEFAULT_INSTANCE = new CurveParams();
    private int curve_;
    private int hashType_;
    private ImmutableBytes data_ = ImmutableBytes.EMPTY;

    static {
        GeneratedMessage.registerDefaultInstance(CurveParams.class, DEFAULT_INSTANCE);
    }

    public static CurveParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CurveParams getDefaultInstanceAlt() {
        return DEFAULT_INSTANCE;
    }

    /**
     * A null from the lookup becomes UNRECOGNIZED, so callers never get null.
     */
    public final com.google.android.gms.internal.ads.z8_2 getHashType() {
        com.google.android.gms.internal.ads.z8_2 hashType = com.google.android.gms.internal.ads.z8_2.a(hashType_);
        return hashType == null ? com.google.android.gms.internal.ads.z8_2.UNRECOGNIZED : hashType;
    }

    /**
     * The switch is on i minus one: 1 yields byte 1, 3 the message info, 4 a new empty message, 5
     * a ProtoBuilder, 6 the default instance, and 2 or anything else null. AbstractMessageBuilder
     * asks for 4 to get its working copy and 5 to get the builder that clone returns.
     */
    @Override
    public final Object dynamicMethod(int i, Object arg, Object arg2) {
        switch (i - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new MessageInfo(CurveParams.DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            case 3: {
                return new CurveParams();
            }
            case 4: {
                return new ProtoBuilder(1);
            }
            case 5: {
                return CurveParams.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Code 1 and any code outside 0 to 5 end as UNRECOGNIZED; e.g. curve_ 3 gives NIST_P384 and
     * curve_ 7 gives UNRECOGNIZED.
     */
    public final com.google.android.gms.internal.ads.y8_2 getCurve() {
        com.google.android.gms.internal.ads.y8_2 curve = null;
        switch(this.curve_) {
            case 0: {
                curve = com.google.android.gms.internal.ads.y8_2.UNKNOWN_CURVE;
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                curve = com.google.android.gms.internal.ads.y8_2.NIST_P256;
                break;
            }
            case 3: {
                curve = com.google.android.gms.internal.ads.y8_2.NIST_P384;
                break;
            }
            case 4: {
                curve = com.google.android.gms.internal.ads.y8_2.NIST_P521;
                break;
            }
            case 5: {
                curve = com.google.android.gms.internal.ads.y8_2.CURVE25519;
                break;
            }
            default: {
                curve = null;
            }
        }
        if(curve == null) {
           return com.google.android.gms.internal.ads.y8_2.UNRECOGNIZED;
        }
        return curve;
    }
}
