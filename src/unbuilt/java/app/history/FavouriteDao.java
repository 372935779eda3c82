/*
 * Acts as one of several unrelated helpers, depending on the constructor. It can be a holder of
 * four empty collections, a provider that builds a TransportService from four other providers, or
 * a holder of a session service, callback and component name. It can also create instances without
 * running their constructors. In that last form, the constructor probes once for an allocation
 * strategy and keeps it in database. construct then applies it to the Class in firstDao and names
 * the Type in secondDao if it fails.
 */
package app.history;

import android.content.ComponentName;
import android.util.SparseArray;

import allocation.InstanceAllocator;

import clock.Clock;

import collections.LongKeyArray;
import collections.SmallArrayMap;

import inject.Provider;

import instances.InputStreamAllocation;
import instances.StreamClassAllocation;
import instances.Subscriber;
import instances.UnsafeAllocation;
import instances.UnsupportedAllocation;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import runtime.ConstructorHolder;

import session.SessionCallback;
import session.SessionService;

import transport.TransportScheduler;
import transport.TransportService;
import transport.TransportUploader;

/**
 * The favourites DAO role (fields, findByUrl, SqlDatabase constructor) is built from src/main/java/app/history/FavouriteDao.java.
 * The four Object fields change meaning with the constructor used. Each method casts them to what
 * one constructor stores, so calling it on an instance built another way throws
 * ClassCastException.
 */
public class FavouriteDao implements Provider, Subscriber {

	/**
	 * Gives each field a new empty collection of its own, so instances never share them.
	 */
	public FavouriteDao() {
		database = new SmallArrayMap();
		firstDao = new SparseArray<>();
		secondDao = new LongKeyArray();
		thirdDao = new SmallArrayMap();
	}
	
	@Override
	public Object get() {
		// Only valid after the four-Provider constructor. The first two providers must yield
		// Clock, the third a TransportScheduler and the fourth a TransportUploader.
		Clock a = (Clock) ((Provider) database).get();
	    Clock b = (Clock) ((Provider) firstDao).get();
	    // The third and fourth results are held as Object and cast only when passed to the
	    // TransportService constructor.
	    Object c = ((Provider) secondDao).get();
	    Object d = ((Provider) thirdDao).get();
	    
		return new TransportService(a, b, (TransportScheduler) c, (TransportUploader) d);
	}

	public FavouriteDao(SessionService service, SessionCallback callback, ComponentName componentName) {
		// database is a plain Object here, so findByUrl and get cannot be used on an instance
		// built this way.
		database = new Object();
		firstDao = service;
		secondDao = callback;
		thirdDao = componentName;
	}

	/**
	 * The providers are stored in argument order, so get calls them in that same order: first,
	 * second, third, fourth.
	 */
	public FavouriteDao(Provider first, Provider second, Provider third, Provider fourth) {
		database = first;
		firstDao = second;
		secondDao = third;
		thirdDao = fourth;
	}
	
    /**
     * The allocator is chosen once, here. Any exception while probing one option moves on to the
     * next.
     */
    public FavouriteDao(ConstructorHolder constructor, Class objectType, Type mapType) {
    	// The constructor holder is kept in thirdDao; construct reads only database, firstDao and
    	// secondDao.
    	thirdDao = constructor;
    	firstDao = objectType;
        secondDao = mapType;
        InstanceAllocator c;
        // Picks the first available way to create instances without running a constructor
        try {
            // First option: read the private static theUnsafe field by reflection and look up its
            // allocateInstance(Class) method. If this succeeds, both fallbacks are skipped.
            final Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            final Field f = unsafeClass.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            final Object unsafe = f.get(null);
            final Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            c = new UnsafeAllocation(allocateInstance, unsafe);
        }
        catch(final Exception ignored) {
            try {
                // The id is taken for Object.class once and passed unchanged to every later
                // newInstance call.
                final Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                getConstructorId.setAccessible(true);
                final int constructorId = (Integer)getConstructorId.invoke(null, Object.class);
                final Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
                newInstance.setAccessible(true);
                c = new StreamClassAllocation(newInstance, constructorId);
            }
            catch(final Exception ignored2) {
                try {
                    // Third option: ObjectInputStream's newInstance(Class, Class). It is tried
                    // only when both earlier probes threw.
                    final Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    newInstance.setAccessible(true);
                    c = new InputStreamAllocation(newInstance);
                }
                catch(final Exception ignored3) {
                    // The last fallback involves no reflection, so database is always assigned.
                    c = new UnsupportedAllocation();
                }
            }
        }
        database = c;
    }
    
    /**
     * Returns a new instance of the object. Performs the function of a no-args constructor.
     */
    @Override
    public Object construct() {
        try {
            // Any exception from the allocator is wrapped in a RuntimeException that names
            // secondDao, the Type given at construction.
            return  ((InstanceAllocator) database).newInstance((Class) firstDao);
        }
        catch(final Exception e) {
            // The message includes the Type's string form, so the failing type can be identified
            // from the exception.
            throw new RuntimeException("Unable to invoke no-args constructor for " + (Type)secondDao + ". "
                    + "Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }

}
