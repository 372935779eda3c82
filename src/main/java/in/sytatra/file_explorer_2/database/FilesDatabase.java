/*
 * Room database base class that exposes the files DAO; the generated subclass supplies it, and a
 * volatile static field can hold one shared instance.
 */
package in.sytatra.file_explorer_2.database;

import file.explorer.viewmodel.FilesDao;

import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FilesDatabase extends RoomDatabase {
    abstract public FilesDao filesDao();

    public static volatile FilesDatabase instance;
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
