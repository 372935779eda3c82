/*
 * Keeps one static flag, set by the consent callbacks, telling whether the consent status is
 * NON_PERSONALIZED.
 */
package ads;

public abstract class ConsentState {
	//privacy status
	public static boolean nonPersonalized = false;
}
