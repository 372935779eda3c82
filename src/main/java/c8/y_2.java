package c8;

/**
 * Exception type whose three constructors only pass their arguments through to JsonParseException.
 */
public final class y_2 extends com.google.gson.JsonParseException {
	public y_2( String message ) {
		super( message );
	}

	public y_2( String message, Throwable cause ) {
		super( message, cause );
	}

	public y_2( Throwable cause ) {
		super( cause );
	}
}
