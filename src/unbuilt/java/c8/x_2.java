/*
 * Holds one boolean, number or string value in a and converts it on demand: c() as a boolean, g()
 * as text and d() as a Number. equals() and hashCode() compare integral numbers, as detected by
 * i(), by their long value and other numbers by their double value. So Integer 1 equals Long 1,
 * while a string never equals a number.
 */
package c8;

import java.math.BigInteger;
import java.util.Objects;

public final class x_2 extends s_2 {
	
	public final Object a;
	
	/**
	 * A null Boolean throws NullPointerException on unboxing.
	 */
	public x_2( Boolean bool ) {
		this.a = bool.booleanValue();
	}
	
	public x_2( Number number ) {
		this.a = Objects.requireNonNull( number );
	}
	
	public x_2( String string ) {
		this.a = Objects.requireNonNull( string );
	}
	
	/**
	 * Other values are parsed from g(), so only text equal to "true", ignoring case, gives true;
	 * the number 1 gives false.
	 */
	public boolean c() {
		if( a instanceof Boolean ) {
			return ( ( Boolean )a ).booleanValue();
		}
		return Boolean.parseBoolean( g() );
	}
	
	public String g() {
		if( a instanceof Number ) {
			return d().toString();
		} if( a instanceof Boolean ) {
			return ( ( Boolean )a ).toString();
		} else {
			return ( String )a;
		}
	}
	
	/**
	 * The cast throws ClassCastException when a holds a Boolean.
	 */
	public Number d() {
		return a instanceof String ? new e8.k_2( ( String )a ) : ( Number )a;
	}
	
	@Override
	public boolean equals( Object obj ) {
		if( this == obj ) {
			return true;
		}
		if( obj == null || getClass() != obj.getClass() ) {
			return false;
		}
		x_2 other = ( x_2 )obj;
		if( a == null ) {
			return other.a == null;
		}
		if( i( this ) && i( other ) ) {
			return d().longValue() == other.d().longValue();
		}
		if( a instanceof Number && other.a instanceof Number ) {
			double a = d().doubleValue();
			double b = other.d().doubleValue();
			// NaN never equals itself with ==, so two NaN values are matched explicitly.
			return a == b || Double.isNaN( a ) && Double.isNaN( b );
		}
		return a.equals( other.a );
	}
	
	@Override
	public int hashCode() {
		if( a == null ) {
			return 31;
		}
		
		if( i( this ) ) {
			long value = d().longValue();
			int hash = ( int )( value ^ (value >>> 32) );
			return hash;
		}
		if( a instanceof Number ) {
			long value = Double.doubleToLongBits( d().doubleValue() );
			int hash = ( int )( value ^ (value >>> 32) );
			return hash;
		}
		return a.hashCode();
	}
	
	public static boolean i( x_2 primitive ) {
		Object value = primitive.a;
		if( value instanceof Number ) {
			Number number = ( Number )value;
			return number instanceof BigInteger
				|| number instanceof Long
				|| number instanceof Integer
				|| number instanceof Short
				|| number instanceof Byte;
		}
		return false;
	}
	
}
