/*
 * Serves several roles selected by a kind number set in each constructor, all sharing firstValue,
 * secondValue and data. Kinds 0 and 2 read a sample size header from a ParsableBuffer and then
 * return sizes one sample at a time. Kind 3 is a session task that either deletes a finished
 * session's directories or only marks its status. Kind 6 stores a value with a count from 1 to 8
 * taken from three bits. Not every method checks kind, so each one is meant for the kind whose
 * data type it casts to.
 */
package app.core;

import android.util.Log;


import arrays.ArrayCopy;
import sessions.SessionEntry;
import sessions.SessionException;
import sessions.SessionFiles;
import sessions.SessionState;
import sessions.SessionStatus;
import sessions.SessionStore;
import sessions.SessionTask;
import strings.Messages;

// The back/forward list role (kind 4: fields, hasMoreEntries, hasSkippedEntries, currentEntry, lastIndex, SampleTable(int)) is built from src/main/java/app/core/SampleTable.java.
public class SampleTable implements SampleSizeSource, SampleSizeReader, SessionTask {
    /**
     * Kind 0: a nonzero header size is the fixed size of every sample, while zero means each call
     * reads the next size from the buffer; other kinds return firstValue.
     */
    @Override
    public int nextSampleSize() {
        switch(this.kind) {
            case 0: {
                int fixedSize = this.firstValue;
                return fixedSize == 0 ? ((ParsableBuffer) this.data).readUnsignedIntToInt() : fixedSize;
            }
            default: {
                return this.firstValue;
            }
        }
    }

    @Override
    public Object execute() {
        // A table made with the byte[] constructor only sets the session status to 5 and deletes
        // nothing.
        if(this.secondValue != 0) {
            ((SessionStore) this.data).getSession(this.firstValue).state.status = 5;
            return null;
        }
        SessionStore store = (SessionStore) this.data;
        int sessionId = this.firstValue;
        SessionEntry entry = store.getSession(sessionId);
        // Deletion is refused with a SessionException carrying the id unless the status is
        // terminal.
        if(!SessionStatus.isTerminal(entry.state.status)) {
            throw new SessionException(String.format("Could not safely delete session %d because it is not in a terminal state.",
                    Integer.valueOf(sessionId)), sessionId);
        }
        SessionFiles files = store.files;
        SessionState state = entry.state;
        String name = state.name;
        int index = entry.index;
        long version = state.version;
        // The primary directory is deleted only if it exists.
        if(files.getPrimaryDir(name, index, version).exists()) {
            SessionFiles.delete(files.getPrimaryDir(name, index, version));
        }
        // The state is read again from the entry; the secondary directory is removed only for
        // statuses 5 and 6.
        SessionState currentState = entry.state;
        int status = currentState.status;
        if(status == 5 || status == 6) {
            SessionFiles currentFiles = store.files;
            String currentName = currentState.name;
            int currentIndex = entry.index;
            long currentVersion = currentState.version;
            if(currentFiles.getSecondaryDir(currentName, currentIndex, currentVersion).exists()) {
                SessionFiles.delete(currentFiles.getSecondaryDir(currentName, currentIndex, currentVersion));
            }
        }
        return null;
    }

    @Override
    public int readNextSampleSize() {
        // Kind 2: -1 means sizes are stored per sample, each read as an int; e.g. a header size of
        // 0 becomes -1, so every call reads, while a header size of 1024 is returned on every
        // call.
        int size = this.firstValue;
        return size == -1 ? ((ParsableBuffer) this.data).readIntValue() : size;
    }

    @Override
    public boolean hasFixedSampleSize() {
        return this.firstValue != 0;
    }

    /** Doubles the backing array, moving the elements from {@code firstValue} to the front. */
    public void growArray() {
        // Allocates twice the old length and copies both parts of the old array, then resets
        // firstValue to 0 and sets secondValue to the old length; e.g. an 8-slot array becomes 16
        // slots with secondValue 8.
        Object[] oldArray = (Object[]) this.data;
        int length = oldArray.length;
        Object[] newArray = new Object[length << 1];
        ArrayCopy.copyInto(oldArray, newArray, 0, this.firstValue, 0, 10);
        Object[] source = (Object[]) this.data;
        int sourceLength = source.length;
        int head = this.firstValue;
        ArrayCopy.copyInto(source, newArray, sourceLength - head, 0, head, 4);
        this.data = newArray;
        this.firstValue = 0;
        this.secondValue = length;
    }

    @Override
    public int getSampleCount() {
        // Both branches return secondValue, which is the sample count read from the header for
        // kinds 0 and 2.
        switch(this.kind) {
            case 0: {
                return this.secondValue;
            }
            default: {
                return this.secondValue;
            }
        }
    }

    public SampleTable(int i, int v, String text) {
        this.kind = 1;
        this.firstValue = i;
        this.secondValue = v;
        this.data = text;
    }

    /**
     * Kind 6: secondValue keeps the low three bits of v, with 0 replaced by 8, so it ranges from 1
     * to 8; e.g. v 13 gives 5 and v 16 gives 8.
     */
    public SampleTable(int i, int v) {
        this.kind = 6;
        this.data = null;
        this.firstValue = i;
        int i1 = v & 7;
        this.secondValue = i1 == 0 ? 8 : i1;
    }

    /**
     * Kind 0: reading starts at offset 12, fixed size first and sample count second, both unsigned
     * ints converted to int.
     */
    public SampleTable(LeafBox box) {
        this.kind = 0;
        this.data = box.data;
        ((ParsableBuffer) this.data).setPosition(12);
        this.firstValue = ((ParsableBuffer) this.data).readUnsignedIntToInt();
        this.secondValue = ((ParsableBuffer) this.data).readUnsignedIntToInt();
    }

    /**
     * Kind 2: after skipping to offset 12 the header size comes first and the sample count second.
     */
    public SampleTable(SampleBox box, TrackFormat format) {
        this.kind = 2;
        this.data = box.data;
        ((ParsableBuffer) this.data).skipTo(12);
        int size = ((ParsableBuffer) this.data).readIntValue();
        // For raw audio, a size of zero or one that is not a multiple of the frame size is
        // replaced by the frame size with a warning; e.g. frame size 4 with size 6 becomes 4, so
        // -1 below only arises for other formats.
        if("audio/raw".equals(format.mimeType)) {
            int frameSize = AudioUtil.frameSize(format.pcmEncoding, format.channelCount);
            if(size == 0 || size % frameSize != 0) {
                Log.w("AtomParsers", Messages.format(88, "Audio sample size mismatch. stsd sample size: ", frameSize, ", stsz sample size: ", size));
                size = frameSize;
            }
        }
        this.firstValue = size == 0 ? -1 : size;
        this.secondValue = ((ParsableBuffer) this.data).readIntValue();
    }

    /**
     * Kind 3 with secondValue 0: execute deletes the session's directories.
     */
    public SampleTable(SessionStore store, int v) {
        this.kind = 3;
        this.secondValue = 0;
        this.data = store;
        this.firstValue = v;
    }

    /**
     * Kind 3 with secondValue 1: execute only marks the session status as 5.
     */
    public SampleTable(SessionStore store, int v, byte[] unused) {
        this.kind = 3;
        this.secondValue = 1;
        this.data = store;
        this.firstValue = v;
    }
}
