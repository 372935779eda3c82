package app.core;

import java.io.IOException;

/** Represents a protocol buffers message which is under construction. */
public abstract class AbstractMessageBuilder extends AbstractBuilderBase {
    public final GeneratedMessage defaultInstance;
    public boolean built;
    public GeneratedMessage message;

    public AbstractMessageBuilder(GeneratedMessage message) {
        this.defaultInstance = message;
        this.message = (GeneratedMessage) message.dynamicMethod(4, null, null);
        this.built = false;
    }

    /** Builds the message and throws if it is not initialized. */
    public final GeneratedMessage build() {
        GeneratedMessage message = buildPartial();
        if (!message.isInitialized()) {
            throw new MissingFieldsException();
        }
        return message;
    }

    /** Makes the message immutable on the first call and returns it. */
    public GeneratedMessage buildPartial() {
        if (this.built) {
            return this.message;
        }

        GeneratedMessage current = this.message;
        SchemaRegistry.INSTANCE.schemaFor(current.getClass()).makeImmutable(current);
        this.built = true;
        return this.message;
    }

    @Override
    public final Object clone() {
        AbstractMessageBuilder builder = (AbstractMessageBuilder) this.defaultInstance.dynamicMethod(5, null, null);
        builder.mergeMessage(this.buildPartial());
        return builder;
    }

    /** Merges bytes into the message.
     * @param bytes This is the byte array which should be merged with this.
     * @param offset Not used; reading starts at index 0.
     * @param length This is the end index passed on for reading.
     * @param extensions This is the extension lookup to read {@code bytes} with.
     * @return This method returns this.
     * @throws InvalidMessageException if the bytes can't be read.
     */
    public final AbstractMessageBuilder mergeFromBytes(byte[] bytes, int offset, int length, ExtensionLookup extensions) {
        if (this.built) {
            copyOnWrite();
            this.built = false;
        }
        try {
            SchemaRegistry.INSTANCE.schemaFor(this.message.getClass()).mergeFromBytes(this.message, bytes, 0, length, new ParseContext(extensions));
            return this;
        } catch (InvalidMessageException e) {
            throw sneakyThrow(e);
        } catch (IndexOutOfBoundsException e) {
            throw sneakyThrow(InvalidMessageException.truncatedMessage());
        } catch (IOException e) {
            throw new RuntimeException("Reading from byte array should not throw IOException.", e);
        }
    }

    /** Replaces the message with a mutable copy of it. */
    public void copyOnWrite() {
        GeneratedMessage copy = (GeneratedMessage) this.message.dynamicMethod(4, null, null);
        GeneratedMessage current = this.message;
        SchemaRegistry.INSTANCE.schemaFor(copy.getClass()).mergeFrom(copy, current);
        this.message = copy;
    }

    /** Merges the message into this.
     * @param message The message that should be merged with this.
     * @return This method returns {@code this}.
     */
    public final AbstractMessageBuilder mergeMessage(GeneratedMessage message) {
        if (this.built) {
            copyOnWrite();
            this.built = false;
        }
        mergeInto(this.message, message);
        return this;
    }

    public static final void mergeInto(GeneratedMessage target, GeneratedMessage source) {
        SchemaRegistry.INSTANCE.schemaFor(target.getClass()).mergeFrom(target, source);
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
