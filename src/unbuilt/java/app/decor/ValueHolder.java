/*
 * Wraps a single delegate object in value and implements many unrelated callback interfaces over
 * it, with kind recording which constructor ran and so what value holds. Each interface method
 * casts value to the type it expects, so it must be called only on an instance built with the
 * matching constructor, or a ClassCastException follows. Of these methods, only b and a_4 branch
 * on kind. Besides plain forwarding, the class keeps subscriber sets on a registry, takes the
 * minimum position across an array of sources, delays submenu tasks, and reads ID3 tags from
 * peeked input.
 */
package app.decor;

import android.app.ActivityManager;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.e1_2;
import androidx.appcompat.widget.g2_2;
import androidx.appcompat.widget.n1_2;
import androidx.recyclerview.widget.RecyclerView;

import app.core.aj0;
import app.core.bq;
import app.core.bs0;
import app.core.bx;
import app.core.cs0;
import app.core.ct0;
import app.core.cx;
import app.core.di1;
import app.core.dj0;
import app.core.e20;
import app.core.ed;
import app.core.ex;
import app.core.fb0;
import app.core.gx;
import app.core.h70;
import app.core.hi1;
import app.core.hn1;
import app.core.in1;
import app.core.jn1;
import app.core.jt0;
import app.core.kn1;
import app.core.n90;
import app.core.n9_2;
import app.core.nx0;
import app.core.p11;
import app.core.pr0;
import app.core.py;
import app.core.qx;
import app.core.r00;
import app.core.rc;
import app.core.sk0;
import app.core.sq;
import app.core.tp;
import app.core.u00;
import app.core.u01;
import app.core.ud;
import app.core.um1;
import app.core.v60;
import app.core.vi0;
import app.core.w01;
import app.core.w3_2;
import app.core.wf;
import app.core.x01;
import app.core.yb0;
import app.core.zb0;
import app.core.zv;
import app.core.zw0;

import com.google.android.gms.internal.ads.e5_2;
import com.google.android.gms.internal.ads.f2_2;
import com.google.android.gms.internal.ads.m1_2;
import com.google.android.gms.internal.ads.z1_2;

import h5.q1_2;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ValueHolder implements Toolbar.f_2, n1_2, l1.a1_2, n9_2, e4.b_2, gx, zv, n90, r00, rc, dj0, zb0, f4.c_2, nx0, cs0, e8.p_2 {
    public Object value;
    // Selects which of the delegate behaviours this instance has.
    public int kind;

    /**
     * Passes a computed byte size to the int constructor, so the instance gets kind 27 and a
     * k8.o_2 of that size.
     */
    public ValueHolder(Context context) {
        this(memoryCacheSize(context));
    }

    // One seventh of the app's heap limit, in bytes.
    private static int memoryCacheSize(Context context) {
        // Ensures the utility class is initialized.
        StringBuilder builder = k8.m0_2.a;
        ActivityManager systemService = (ActivityManager) context.getSystemService("activity");
        // When the tested flag bit is set, the large memory class is used as the basis instead of
        // the standard one.
        boolean largeHeap = (context.getApplicationInfo().flags & 0x100000) != 0;
        // The memory class is in megabytes, and multiplying by a long 1048576 keeps the product
        // from overflowing int before the division. Example: a class of 256 gives 268435456 / 7 =
        // 38347922 bytes.
        return (int) ((largeHeap ? systemService.getLargeMemoryClass() : systemService.getMemoryClass())
                * 1048576L / 7L);
    }

    public ValueHolder(f2_2 webView) {
        kind = 13;
        value = webView;
    }

    public ValueHolder(py delegate) {
        kind = 12;
        value = delegate;
    }

    public ValueHolder(j1.h_2 holder) {
        kind = 26;
        value = holder;
    }

    public ValueHolder(y0.r0_2 registry) {
        kind = 3;
        value = registry;
    }

    /**
     * On SDK 25 and above the three values go into u.c_2, otherwise into g2_2. Both get the same
     * arguments, and kind is 2 either way.
     */
    public ValueHolder(Uri uri, ClipDescription clipDescription, Uri uri2) {
        kind = 2;
        if (Build.VERSION.SDK_INT >= 25)
            value = new u.c_2(uri, clipDescription, uri2);
        else
            value = new g2_2(uri, clipDescription, uri2);
    }

    public ValueHolder(String value) {
        kind = 11;
        this.value = value;
    }

    public ValueHolder(vi0 operation) {
        kind = 17;
        value = operation;
    }

    public ValueHolder(sk0 session) {
        kind = 18;
        value = session;
    }

    public ValueHolder(zw0 analytics) {
        kind = 20;
        value = analytics;
    }

    public ValueHolder(e20 delegate) {
        kind = 19;
        value = delegate;
    }

    /**
     * The token's flag is read under the token's own lock, and if it is set nothing is removed.
     * Otherwise the token leaves the fragment's set, and the fragment's entry is dropped from l
     * only when that removal empties the set. A missing set, or a token not in it, changes
     * nothing.
     */
    public void removeSubscriber(y0.s_2 fragment, k0.a_2 token) {
        boolean canceled;
        synchronized (token) {
            canceled = token.a;
        }
        if (!canceled) {
            y0.r0_2 registry = (y0.r0_2) value;
            HashSet set = (HashSet) registry.l.get(fragment);
            if (set != null && set.remove(token) && set.isEmpty()) {
                registry.l.remove(fragment);
                // Only fragments whose x_3 is below 5 get the follow-up calls k and Z with the
                // registry's p.
                if (fragment.x_3 < 5) {
                    registry.k(fragment);
                    registry.Z(fragment, registry.p);
                }
            }
        }
    }

    /**
     * Creates the fragment's set on first use, so later tokens for the same fragment share it. A
     * token already present is ignored by the HashSet.
     */
    public void addSubscriber(y0.s_2 fragment, k0.a_2 token) {
        y0.r0_2 registry = (y0.r0_2) value;
        if (registry.l.get(fragment) == null)
            registry.l.put(fragment, new HashSet<>());
        ((HashSet) registry.l.get(fragment)).add(token);
    }

    @Override
    public Object u() {
        return new LinkedHashMap<>();
    }

    @Override
    public void F(ud observer) {
        observer.j((ed) value);
    }

    @Override
    public int m() {
        // The result is the manager's o minus its M(). With o = 1080 and M() = 40 it returns 1040.
        return ((RecyclerView.m_2) value).o
                - ((RecyclerView.m_2) value).M();
    }

    @Override
    public void r(boolean b, Context context) throws yb0 {
        // Calls b on the session's target, then L0 with an a5.b_2 wrapping the context. A
        // Throwable from L0 becomes ct0. Every ct0, including one thrown by b, is rethrown as yb0
        // carrying the ct0's cause.
        sk0 session = (sk0) value;
        try {
            ((jt0) session.b).b(b);
            jt0 target = (jt0) session.b;
            target.getClass();
            try {
                target.a.L0(new a5.b_2(context));
            } catch (Throwable e) {
                throw new ct0(e);
            }
        } catch (ct0 e) {
            throw new yb0(e.getCause());
        }
    }

    /**
     * Only kinds 7 and 24 get a value: 7 gets a CopyOnWriteArrayList and 24 a w3_2(10, 0). Any
     * other kind leaves value null.
     */
    public ValueHolder(int kind, e3.i_2 extra) {
        this.kind = kind;
        if (kind != 7) {
            if (kind != 24) {
                return;
            }
            this.value = new w3_2(10, 0);
            return;
        }
        this.value = new CopyOnWriteArrayList<>();
    }

    @Override
    public w01 H(m1_2 request) {
        vi0 operation = (vi0) value;
        final int state;
        final w01 frame;
        // All checks and updates happen while holding operation.y. A state other than 1 or 2
        // yields a u01 wrapping aj0(2). If z is already set, the stored x is returned as is. So
        // only a call that finds z unset records the request, sets E to 2, calls C.a() and
        // attaches the e1_2 listener on cx.f. Each call in state 1 or 2 returns that same x.
        synchronized (operation.y) {
            state = operation.E;
            if (state != 1 && state != 2) {
                frame = new u01(new aj0(2));
            } else {
                if (operation.z) {
                    frame = operation.x;
                } else {
                    operation.E = 2;
                    operation.z = true;
                    operation.B = request;
                    operation.C.a();
                    z1_2 future = operation.x;
                    e1_2 listener = new e1_2(operation);
                    x01 executor = cx.f;
                    future.x.a(listener, executor);
                    frame = operation.x;
                }
            }
        }
        return frame;
    }

    @Override
    public int x() {
        return ((RecyclerView.m_2) value).P();
    }

    @Override
    public View w(int index) {
        return ((RecyclerView.m_2) value).w(index);
    }

    @Override
    public int A(View child) {
        // Adds the child's bottom margin to the manager's A value, so the result includes that
        // margin.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.n_2) child.getLayoutParams();
        return ((RecyclerView.m_2) value).A(child) + layoutParams.bottomMargin;
    }

    @Override
    public int o(View child) {
        // Subtracts the child's top margin from the manager's G value.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.n_2) child.getLayoutParams();
        return ((RecyclerView.m_2) value).G(child) - layoutParams.topMargin;
    }

    @Override
    public void k(View child) {

    }

    public ValueHolder(o.g_2 popup) {
        kind = 1;
        this.value = popup;
    }

    @Override
    public void g(androidx.appcompat.view.menu.a_2 menu, MenuItem item) {
        final o.g_2 popup = (o.g_2) value;
        Handler handler = popup.D;
        // Passing null clears every pending callback and message on the handler, including tasks
        // posted earlier for other menus.
        handler.removeCallbacksAndMessages(null);
        o.g_2 popup2 = (o.g_2) value;
        // Linear search of F for the entry whose b is this menu. If none matches, index ends equal
        // to size and nothing is posted.
        int size = popup2.F.size();
        int index = 0;
        while (index
                < size) {
            if (menu == ((o.f_2) popup2.F.get(index)).b) {
                break;
            }
            ++index;
        }
        if (index != size) {
            // The task gets the entry after the match, or null when the match is last. With three
            // entries and a match at index 2, nextIndex 3 is not below 3.
            int nextIndex = index + 1;
            o.f_2 nextEntry;
            if (nextIndex < popup2.F.size()) {
                nextEntry = (o.f_2) popup2.F.get(nextIndex);
            } else {
                nextEntry = null;
            }
            o.e_2 task = new o.e_2(this, nextEntry, item, menu);
            long uptime = SystemClock.uptimeMillis() + 200L;
            o.g_2 popup3 = (o.g_2) value;
            // Posted 200 ms ahead with the menu as its token, so j can cancel exactly this menu's
            // pending tasks before they run.
            popup3.D.postAtTime(task, menu, uptime);
        }
    }

    @Override
    public void j(androidx.appcompat.view.menu.a_2 menu, MenuItem item) {
        ((o.g_2) value).D.removeCallbacksAndMessages(menu);
    }

    @Override
    public boolean f(long timeUs) {
        // Repeats until a pass changes nothing. Each pass takes the minimum position from zza,
        // calls f only on sources reporting exactly that position, and ORs their results. The loop
        // ends when zza reports Long.MIN_VALUE or no source returns true. The result says whether
        // any call returned true.
        boolean changed = false;
        boolean sourcesChanged;
        do {
            long loadPositionUs = this.zza();
            if (loadPositionUs == Long.MIN_VALUE) {
                break;
            }
            sourcesChanged = false;
            for (n9_2 source : (n9_2[]) value) {
                if (source.zza() == loadPositionUs) {
                    sourcesChanged |= source.f(timeUs);
                }
            }
            changed |= sourcesChanged;
        } while (sourcesChanged);
        return true == changed;
    }

    public ValueHolder(ex source) {
        kind = 15;
        value = source;
    }

    @Override
    public void b() {
        // Kind 15 calls the source's b with its own y. Any other kind treats value as e20 and
        // passes a lambda calling J to l0.
        switch (kind) {
            case 15: {
                ex source = (ex) value;
                source.b(source.y);
                return;
            }
            default:
                ((h70) ((e20) value).u.b()).l0(listener -> ((wf) listener).J());
        }
    }

    @Override
    public void d() {
        ((e20) value).g().zza();
        ((fb0) ((e20) value).v.b()).zza();
    }

    public void onSeekPosition(boolean draggingThumb, long position) {
        py source = (py) value;
        // J may be null, in which case the seek position is dropped.
        qx listener = source.J;
        if (listener != null) {
            listener.d(draggingThumb, position);
        }
    }

    @Override
    public void n(int i, long j, String str) {
        zw0 analytics = (zw0) value;
        // j is taken as a start time in milliseconds, so the elapsed time is passed on: a start of
        // 1000 and a current time of 1500 give 500. y does the same.
        analytics.e(i, System.currentTimeMillis() - j, null, null, null, str);
    }

    @Override
    public void y(int i, long j) {
        zw0 analytics = (zw0) value;
        analytics.a(i, System.currentTimeMillis() - j);
    }

    public ValueHolder(bq engineHolder) {
        kind = 10;
        this.value = engineHolder;
    }

    @Override
    public void a_4(Object obj) {
        // Kind 10 casts the argument to tp and hands an e2.k_2 task to the executor behind cx.e.
        // Any other kind casts the argument to pr0 and calls its k with the held g0_2.
        switch (kind) {
            case 10: {
                tp event = (tp) obj;
                x01 executor = cx.e;
                e2.k_2 task = new e2.k_2(this, event);
                ((bx) executor).x.execute(task);
                return;
            }
            default: {
                com.google.android.gms.internal.ads.g0_2 target = (com.google.android.gms.internal.ads.g0_2) value;
                ((pr0) obj).k(target);
            }
        }
    }

    public ValueHolder(RecyclerView.m_2 manager) {
        kind = 4;
        value = manager;
    }

    public ValueHolder(n9_2[] sources) {
        kind = 8;
        value = sources;
    }

    @Override
    public long zza() {
        // Takes the minimum over the sources, ignoring any that report Long.MIN_VALUE: positions
        // 500, MIN_VALUE and 300 give 300. If every source reports MIN_VALUE, or the array is
        // empty, j stays at Long.MAX_VALUE and MIN_VALUE is returned.
        long j = Long.MAX_VALUE;
        for (n9_2 source : (n9_2[]) value) {
            long bufferedPositionUs = source.zza();
            if (bufferedPositionUs != Long.MIN_VALUE) {
                j = Math.min(j, bufferedPositionUs);
            }
        }
        return j == Long.MAX_VALUE ? Long.MIN_VALUE : j;
    }

    @Override
    public v60 v(bs0 request) {
        return ((e5_2) value).c(request);
    }

    public ValueHolder(e5_2 delegate) {
        kind = 21;
        value = delegate;
    }

    public ValueHolder(q0.d_2 contentInfo) {
        kind = 2;
        value = contentInfo;
    }

    public ValueHolder(int maxSize) {
        this.kind = 27;
        // The k8.o_2 receives this instance as well as the size.
        this.value = new k8.o_2(this, maxSize);
    }

    public ValueHolder(com.google.android.gms.internal.ads.g0_2 rewardItem) {
        this.kind = 14;
        this.value = rewardItem;
    }

    public ValueHolder(com.google.android.gms.internal.ads.j0_2 delegate) {
        kind = 9;
        value = delegate;
    }

    public ValueHolder(x7.d_2 config) {
        kind = 25;
        value = config;
    }

    public ValueHolder(p11 delegate) {
        kind = 23;
        value = delegate;
    }

    public ValueHolder(z2.p_2 params) {
        kind = 5;
        Map map = params.x;
        u9.j_2.e(map, "$this$toMutableMap");
        // Copies params.x into a new LinkedHashMap, which keeps its iteration order. Later changes
        // to value leave params.x untouched.
        value = new LinkedHashMap<>(map);
    }

    public ValueHolder(ToolbarPanelState scrollingTabContainerView) {
        kind = 0;
        value = scrollingTabContainerView;
    }

    @Override
    public void t(u00 task) {
        String str = (String) value;
        q1_2 processor = (q1_2) ((sq) task).x.x;
        processor.getClass();
        // The held string and the processor reached through the task's x.x are given to an h5.d1_2
        // job, which runs on the processor's a.
        h5.d1_2 job = new h5.d1_2(processor, str);
        processor.a.execute(job);
    }

    /**
     * Reads a 10-byte header on each pass, stopping at end of input or when the first three bytes
     * are not the marker. Tags are decoded only while no metadata exists. Later tags are skipped
     * by body size. peekedBytes sums every tag's full size, header included.
     */
    public um1 readId3Metadata(hi1 input, hn1 framePredicate) throws IOException {
        um1 metadata = null;
        int peekedBytes = 0;
        while (true) {
            int frameHeaderSize;
            try {
                byte[] headerData = ((w3_2) value).b_4;
                di1 peekInput = (di1) input;
                frameHeaderSize = 10;
                peekInput.r(headerData, 0, 10, false);
            } catch (EOFException ex) {
                break;
            }
            ((w3_2) value).q(0);
            // 4801587 is the "ID3" marker.
            if (((w3_2) value).F() != 4801587) {
                break;
            }
            ((w3_2) value).u(3);
            int tagBodySize = ((w3_2) value).a();
            int tagSize = tagBodySize + 10;
            decodeTag:
            {
                // A tag that fails to parse or validate leaves metadata null, so the next tag is
                // still eligible for decoding.
                if (metadata == null) {
                    // Rebuilds the whole tag in one array: the 10 header bytes already held, then
                    // the body read in straight after them.
                    byte[] tagData = new byte[tagSize];
                    System.arraycopy(((w3_2) value).b_4, 0, tagData, 0, 10);
                    ((di1) input).r(tagData, 10, tagBodySize, false);
                    ArrayList frames = new ArrayList<>();
                    w3_2 tag = new w3_2(tagData, tagSize);
                    int available = tag.l();
                    boolean frameSizeHack = true;
                    in1 header;
                    parseHeader:
                    {
                        String message;
                        // Each rejection logs a warning and leaves header null, so this tag yields
                        // no metadata instead of throwing.
                        if (available < 10) {
                            message = "Data too short to be an ID3 tag";
                            Log.w("Id3Decoder", message);
                            header = null;
                        } else {
                            int marker = tag.F();
                            if (marker == 4801587) {
                                int majorVersion = tag.A();
                                tag.u(1);
                                int flags = tag.A();
                                int size = tag.a();
                                if (majorVersion == 2) {
                                    if ((flags & 0x40) != 0) {
                                        message = "Skipped ID3 tag with majorVersion=2 and undefined compression scheme";
                                        Log.w("Id3Decoder", message);
                                        header = null;
                                        break parseHeader;
                                    }
                                } else if (majorVersion == 3) {
                                    // For version 3 with bit 0x40, the length from K() is skipped
                                    // and removed from size along with 4 more bytes: K() = 6 turns
                                    // a size of 500 into 490.
                                    if ((flags & 0x40) != 0) {
                                        int extendedHeaderSize = tag.K();
                                        tag.u(extendedHeaderSize);
                                        size -= extendedHeaderSize + 4;
                                    }
                                } else {
                                    if (majorVersion != 4) {
                                        message = b.a_2.a(57, "Skipped ID3 tag with unsupported majorVersion=", majorVersion);
                                        Log.w("Id3Decoder", message);
                                        header = null;
                                        break parseHeader;
                                    }
                                    // For version 4 with bit 0x40, the extended size minus 4 is
                                    // skipped and the full extended size comes off size: a value
                                    // of 10 skips 6 and turns 500 into 490. Bit 0x10 removes a
                                    // further 10.
                                    if ((flags & 0x40) != 0) {
                                        int extendedHeaderSize = tag.a();
                                        tag.u(extendedHeaderSize - 4);
                                        size -= extendedHeaderSize;
                                    }
                                    if ((flags & 0x10) != 0) {
                                        size -= 10;
                                    }
                                }
                                // The bit 0x80 flag counts only below version 4, so version 4
                                // always gets false here.
                                boolean unsynchronized = majorVersion < 4 && (flags & 0x80) != 0;
                                header = new in1(majorVersion, unsynchronized, size);
                            } else {
                                String hex = String.valueOf(String.format("%06X", Integer.valueOf(marker)));
                                message = hex.length() != 0 ? "Unexpected first three bytes of ID3 tag header: 0x".concat(hex)
                                        : new String("Unexpected first three bytes of ID3 tag header: 0x");
                                Log.w("Id3Decoder", message);
                                header = null;
                            }
                        }
                    }
                    if (header != null) {
                        int position = tag.o();
                        // Version 2 uses a 6-byte frame header, and other accepted versions keep
                        // the 10 set before the peek.
                        if (header.a == 2) {
                            frameHeaderSize = 6;
                        }
                        int framesSize = header.c;
                        // When the header's b is set, jn1.c recomputes the frame area's length
                        // before the limit is placed at position + framesSize.
                        if (header.b) {
                            framesSize = jn1.c(tag, framesSize);
                        }
                        tag.n(position + framesSize);
                        // Validation is tried first with false. Only version 4 gets a retry with
                        // true, and passing that way leaves frameSizeHack true for frame parsing.
                        // If every try fails, the tag is logged and dropped and metadata stays
                        // null.
                        if (!jn1.a(tag, header.a, frameHeaderSize, false)) {
                            if (header.a != 4 || !jn1.a(tag, 4, frameHeaderSize, true)) {
                                int majorVersion = header.a;
                                Log.w("Id3Decoder",
                                        new StringBuilder(56).append("Failed to validate ID3 tag with majorVersion=")
                                                .append(majorVersion).toString());
                                metadata = null;
                                break decodeTag;
                            }
                        } else {
                            frameSizeHack = false;
                        }
                        // Frames are parsed until fewer bytes than one frame header remain. Null
                        // results from jn1.b are dropped, so metadata may hold no frames.
                        while (tag.l() >= frameHeaderSize) {
                            kn1 frame = jn1.b(header.a, tag, frameSizeHack, frameHeaderSize, framePredicate);
                            if (frame != null) {
                                frames.add(frame);
                            }
                        }
                        metadata = new um1(frames);
                    } else {
                        metadata = null;
                    }
                } else {
                    ((di1) input).i(tagBodySize, false);
                }
            }
            peekedBytes += tagSize;
        }
        // After the loop, l() is called, then i with the sum of all tag sizes: tags of 1010 and 60
        // bytes give 1070.
        input.l();
        ((di1) input).i(peekedBytes, false);
        return metadata;
    }
}
