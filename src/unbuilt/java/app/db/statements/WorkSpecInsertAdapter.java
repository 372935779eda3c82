/*
 * Binds one WorkSpec entity per call into a 23-column INSERT OR IGNORE, turning each field into an
 * SQLite value. Strings become text or NULL, the state, backoff and network enums become integers,
 * booleans become 1 or 0, and content URI triggers are serialised into a blob. doWork's bind
 * indexes 1 to 23 follow the column order written in createQuery, so adding a column means
 * changing both in step.
 */
package app.db.statements;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.b_2;

import app.constraints.ContentUriTrigger;
import app.constraints.ContentUriTriggers;
import app.core2.Database;
import app.core2.ScopedRunner;
import app.db.converters.StateConverter;
import app.sqlite.BindingStatement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Kind 1 (scroll_data) is built from src/main/java/app/db/statements/WorkSpecInsertAdapter.java.
 * kind 0 writes a WorkSpec row. Any other kind writes a scroll_data row.
 */
public class WorkSpecInsertAdapter extends ScopedRunner {
    /**
     * Kind 0 is set regardless of the arguments, so both switches take their case 0 branch.
     */
    public WorkSpecInsertAdapter(WorkDatabase database, Database __db) {
        super(__db);
        this.kind = 0;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 0: {
                // OR IGNORE means a row that hits a constraint conflict is skipped and the stored
                // row is kept.
                return "INSERT OR IGNORE INTO `WorkSpec`(`id`,`state`,`worker_class_name`,`input_merger_class_name`,`input`,`output`,`initial_delay`,`interval_duration`,`flex_duration`,`run_attempt_count`,`backoff_policy`,`backoff_delay_duration`,`period_start_time`,`minimum_retention_duration`,`schedule_requested_at`,`required_network_type`,`requires_charging`,`requires_device_idle`,`requires_battery_not_low`,`requires_storage_not_low`,`trigger_content_update_delay`,`trigger_max_content_delay`,`content_uri_triggers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }
    
    @Override
    public void doWork(BindingStatement stmt, Object value) {
        switch (kind) {
            case 0: {
                final WorkSpec _tmpEntity = (WorkSpec)value;
                if (_tmpEntity.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmpEntity.id);
                }
                // The state enum is mapped to its integer code by StateConverter before binding.
                final int _tmp = StateConverter.toInt(_tmpEntity.state);
                stmt.bindLong(2, (long)_tmp);
                if (_tmpEntity.workerClassName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmpEntity.workerClassName);
                }
                if (_tmpEntity.inputMergerClassName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmpEntity.inputMergerClassName);
                }
                final byte[] _tmp_1 = b_2.c(_tmpEntity.input);
                // A null array from the conversion is stored as SQL NULL; otherwise the bytes go
                // in as a blob. Column 6 repeats this for output.
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindBlob(5, _tmp_1);
                }
                final byte[] _tmp_2 = b_2.c(_tmpEntity.output);
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindBlob(6, _tmp_2);
                }
                stmt.bindLong(7, _tmpEntity.initialDelay);
                stmt.bindLong(8, _tmpEntity.intervalDuration);
                stmt.bindLong(9, _tmpEntity.flexDuration);
                stmt.bindLong(10, (long)_tmpEntity.runAttemptCount);
                final BackoffPolicy _tmp_3 = _tmpEntity.backoffPolicy;
                Integer _result= null;
                // Maps the policy to its stored code, EXPONENTIAL to 0 and LINEAR to 1; for
                // example, LINEAR binds 1 into column 11. Any other value throws
                // IllegalArgumentException, and a null policy makes the switch itself throw
                // NullPointerException.
                switch(_tmp_3) {
                    case EXPONENTIAL: {
                        _result = 0;
                        break;
                    }
                    case LINEAR: {
                        _result = 1;
                        break;
                    }
                    default: {
                        throw new IllegalArgumentException("Could not convert " + _tmp_3 + " to int");
                    }
                }
                stmt.bindLong(11, (long)_result);
                stmt.bindLong(12, _tmpEntity.backoffDelayDuration);
                stmt.bindLong(13, _tmpEntity.periodStartTime);
                stmt.bindLong(14, _tmpEntity.minimumRetentionDuration);
                stmt.bindLong(15, _tmpEntity.scheduleRequestedAt);
                // Without a constraints object, all eight constraint columns, 16 to 23, are NULL.
                // With one, columns 16 to 22 are always bound, and column 23 is NULL only for an
                // empty trigger set.
                if (_tmpEntity.constraints == null) {
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                } else {
                    final NetworkType _tmp_4 = _tmpEntity.constraints.requiredNetworkType;
                    Integer _result_1= null;
                    // The stored codes are NOT_REQUIRED 0, CONNECTED 1, UNMETERED 2, NOT_ROAMING 3
                    // and METERED 4; for example, UNMETERED binds 2 into column 16. The default
                    // sits mid-switch but only catches unlisted values, because Java matches case
                    // labels by value, not by position.
                    switch(_tmp_4) {
                        case METERED: {
                            _result_1 = 4;
                            break;
                        }
                        case NOT_ROAMING: {
                            _result_1 = 3;
                            break;
                        }
                        case UNMETERED: {
                            _result_1 = 2;
                            break;
                        }
                        default: {
                            throw new IllegalArgumentException("Could not convert " + _tmp_4 + " to int");
                        }
                        case CONNECTED: {
                            _result_1 = 1;
                            break;
                        }
                        case NOT_REQUIRED : {
                            _result_1 = 0;
                            break;
                        }
                    }
                    stmt.bindLong(16, (long)_result_1);
                    // Each requirement flag is stored as 1 when true and 0 when false.
                    final int _tmp_5 = _tmpEntity.constraints.requiresCharging ? 1 : 0;
                    stmt.bindLong(17, _tmp_5);
                    final int _tmp_6 = _tmpEntity.constraints.requiresDeviceIdle ? 1 : 0;
                    stmt.bindLong(18, _tmp_6);
                    final int _tmp_7 = _tmpEntity.constraints.requiresBatteryNotLow ? 1 : 0;
                    stmt.bindLong(19, _tmp_7);
                    final int _tmp_8 = _tmpEntity.constraints.requiresStorageNotLow ? 1 : 0;
                    stmt.bindLong(20, _tmp_8);
                    stmt.bindLong(21, _tmpEntity.constraints.triggerContentUpdateDelay);
                    stmt.bindLong(22, _tmpEntity.constraints.triggerMaxContentDelay);
                    final ContentUriTriggers _tmpRef = _tmpEntity.constraints.contentUriTriggers;
                    byte[] _tmpResult = null;
                    // An empty trigger set leaves the result null, so column 23 gets NULL.
                    // Otherwise the blob holds the serialisation stream header and the trigger
                    // count as an int, then each trigger's URI string and descendants flag; for
                    // example, two triggers write 2, uri1, flag1, uri2, flag2.
                    if (_tmpRef.size() != 0) {
                        ObjectOutputStream objectOutputStream= null;
                        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        try {
                            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                            objectOutputStream.writeInt(_tmpRef.size());
                            for (final ContentUriTrigger trigger : _tmpRef.triggers) {
                                objectOutputStream.writeUTF(trigger.uri.toString());
                                objectOutputStream.writeBoolean(trigger.isTriggeredForDescendants);
                            }
                        } catch (IOException e) {
                            // An IOException is printed and not rethrown, so the statement is
                            // still bound with whatever bytes reached the buffer.
                            e.printStackTrace();
                        } finally {
                            // Closing the object stream flushes its internal block buffer into
                            // byteArrayOutputStream. That must happen before toByteArray, or the
                            // last writes could be missing from the blob.
                            if (objectOutputStream != null) {
                                try {
                                    objectOutputStream.close();
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                            }
                            try {
                                byteArrayOutputStream.close();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                        _tmpResult = byteArrayOutputStream.toByteArray();
                    }
                    if (_tmpResult == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindBlob(23, _tmpResult);
                    }
                }
                break;
            }
        }
    }
}
