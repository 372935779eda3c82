/*
 * Wraps another a0_2 and handles null itself. a() returns null after in.j0() when in.n0() gives
 * j8.c_2.NULL, and b() calls out.b0() for a null value.
 */
package c8;

public class z_2 extends a0_2 {
	public final a0_2 a;

	public z_2(a0_2 delegate) {
		this.a = delegate;
	}

	@Override
	public Object a(j8.b_2 in) {
		if( in.n0() == j8.c_2.NULL ) {
			in.j0();
			return null;
		}
		return a.a(in);
	}

	@Override
	public void b(j8.d_2 out, Object value) {
		if( value == null ) {
			out.b0();
		} else {
			a.b(out, value);
		}
	}
}
