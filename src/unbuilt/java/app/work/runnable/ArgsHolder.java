/*
 * Stores two untyped slots, first and second, whose meaning is set by the constructor used. The
 * pairs are SQL text and bind arguments, a name and an annotation map, a Context with an Intent or
 * with lazily opened preferences, an ad adapter and listener, a Type for building an empty
 * EnumSet, or a map and counter. Each method casts the slots back to what its own constructor
 * stored, so call it only on a holder built that way.
 */
package app.work.runnable;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import adevents.AdEventCallback;

import adlisteners.MediationListener;

import app.core2.SqlStatement;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import construction.ConstructorHolder;

import encoding.FieldSpec;

import factory.ObjectFactory;

import fcm.BindContinuation;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import json.JsonException;

import platform.Versions;

import proto.ProtoTag;

import sqlite.SqlProgram;
import sqlite.SqlQuery;

import task.TaskContinuation;
import task.TaskResult;

import text.StringBuilders;

public class ArgsHolder implements SqlQuery, AdEventCallback, TaskContinuation, ObjectFactory {
    public Object first;
    public Object second;

    public ArgsHolder(String sql, int argCount) {
        initFromKind(sql, argCount);
    }

    /**
     * Both branches end with first set to sql and second null, so the kind value does not change
     * the resulting state.
     */
    private void initFromKind(String sql, int kind) {
        if (kind != 5) {
            initFromArgs(sql, null);
            return;
        }
        this.second = null;
        this.first = sql;
    }

    public ArgsHolder(String sql, Object[] args) {
        initFromArgs(sql, args);
    }

    private void initFromArgs(String sql, Object[] args) {
        this.first = sql;
        this.second = args;
    }

    @Override
    public String getSql() {
        return (String) first;
    }

    @Override
    public void bindTo(SqlProgram statement) {
        Object[] args = (Object[]) second;
        if (args == null) {
            return;
        }
        for (int i = 0, argCount = args.length; i < argCount; i++) {
            Object arg = args[i];
            // SQLite parameter positions start at 1, so args[0] binds to position 1 and args[2] to
            // position 3.
            int index = i + 1;
            SqlStatement target = (SqlStatement) statement;
            if (arg == null) {
                target.bindNull(index);
            } else if (arg instanceof byte[]) {
                target.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Float) {
                // Floats are widened to double, and Integer, Short and Byte below are widened to
                // long, so numbers go through only bindDouble and bindLong.
                target.bindDouble(index, ((Float) arg).floatValue());
            } else if (arg instanceof Double) {
                target.bindDouble(index, (Double) arg);
            } else if (arg instanceof Long) {
                target.bindLong(index, (Long) arg);
            } else if (arg instanceof Integer) {
                target.bindLong(index, (Integer) arg);
            } else if (arg instanceof Short) {
                target.bindLong(index, ((Short) arg).shortValue());
            } else if (arg instanceof Byte) {
                target.bindLong(index, ((Byte) arg).byteValue());
            } else if (arg instanceof String) {
                target.bindString(index, (String) arg);
            } else if (arg instanceof Boolean) {
                target.bindLong(index, ((Boolean) arg).booleanValue() ? 1L : 0L);
            } else {
                // Any other type stops the loop with an exception, and the arguments before it
                // have already been bound.
                throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                        + " Supported types: null, byte[], float, double, long, int, short, byte, string");
            }
        }
    }

    /**
     * Copies the annotation map into a new HashMap before making it unmodifiable, so later
     * withAnnotation calls do not change the returned FieldSpec. A holder with no annotations
     * yields an empty map.
     */
    public FieldSpec buildRequest() {
        return new FieldSpec(
                (String) first,
                second == null ?
                        Collections.emptyMap() :
                        Collections.unmodifiableMap(new HashMap<>((Map) second)),
                null);
    }

    public ArgsHolder withAnnotation(Annotation annotation) {
        // The map is created on first use and keyed by ProtoTag.class, so a second call replaces
        // the earlier annotation rather than adding one.
        if (second == null) second = new HashMap<>();
        ((Map) second).put(ProtoTag.class, annotation);
        return this;
    }

    public ArgsHolder(Context context, Intent intent) {
        this.first = context;
        this.second = intent;
    }

    @Override
    public Object then(TaskResult task) {
        Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        // On Android O or later, a task result of 402 starts a follow-up task built from the
        // stored context and intent. That task is continued with BindContinuation inline, since
        // Runnable::run executes on the calling thread. Any other result or an older version
        // returns the original task unchanged. The result must be a non-null Integer for the
        // unboxing.
        return Versions.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402
                ? com.google.firebase.messaging.a_2.a(context, intent)
                        .continueWith(Runnable::run, BindContinuation.INSTANCE)
                : task;
    }

    public ArgsHolder(Context context) {
        this.first = context;
    }

    public SharedPreferences getPreferences() {
        // Locking on the class makes all holders share one lock, so concurrent first calls cannot
        // both assign second.
        synchronized (ArgsHolder.class) {
            if (second == null) {
                second = ((Context) first).getSharedPreferences(
                        "androidx.work.util.preferences",
                        Context.MODE_PRIVATE);
            }
            return (SharedPreferences) second;
        }
    }

    public ArgsHolder(CustomEventAdapter customEventAdapter, MediationListener listener) {
        this.first = customEventAdapter;
        this.second = listener;
    }

    public ArgsHolder(ConstructorHolder constructor, Type elementType) {
        this.second = constructor;
        this.first = elementType;
    }

    @Override
    public Object construct() {
        Type type = (Type) this.first;
        if (!(type instanceof ParameterizedType)) {
            throw new JsonException(
                    StringBuilders.of("Invalid EnumSet type: ").append(type.toString()).toString()
            );
        }
        Type argument =
                ((ParameterizedType) type)
                        .getActualTypeArguments()[0];
        // For EnumSet<Color> the argument is Color.class and an empty set of it is returned. A
        // wildcard or type-variable argument is not a Class and falls through to the exception.
        if (argument instanceof Class) {
            return EnumSet.noneOf((Class) argument);
        }
        throw new JsonException(
                StringBuilders.of("Invalid EnumSet type: ").append(type.toString()).toString()
        );
    }

    public ArgsHolder(int kind) {
        // Only kind 3 sets up the map and a counter starting at 0; every other kind leaves both
        // slots null.
        if (kind != 3) {
            return;
        }
        this.first = new ConcurrentHashMap<>();
        this.second = new AtomicInteger(0);
    }
}
