/*
 * Wraps a Spannable so that every read goes straight to the delegate. The first span write,
 * setSpan or removeSpan, swaps precomputed text for a mutable SpannableString copy. The strategy
 * chosen by SDK level decides what counts as precomputed: below API 28 only PrecomputedTextCompat,
 * and from API 28 the platform PrecomputedText as well.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.core.text.PrecomputedTextCompat;

import java.util.stream.IntStream;

public class CompatSpannable implements Spannable {
    public Spannable delegate;
    public boolean converted = false;

    public CompatSpannable(CharSequence charSequence) {
        // Copying into a SpannableString means ensureConverted later keeps this delegate as it is.
        delegate = new SpannableString(charSequence);
    }

    public CompatSpannable(Spannable spannable) {
        // A precomputed spannable is replaced by a copy on the first span write, and after that,
        // changes no longer reach the object passed in here.
        delegate = spannable;
    }

    /**
     * Builds a new strategy on each call; the platform PrecomputedText class exists only from API
     * 28.
     */
    public static DefaultStrategy selectStrategy() {
        if (Build.VERSION.SDK_INT < 28) {
            return new DefaultStrategy();
        } else {
            return new PrecomputedStrategy();
        }
    }

    // Copies precomputed text into a plain SpannableString before the first modification.
    public final void ensureConverted() {
        if (!converted) {
            Spannable spannable = this.delegate;
            // For example, a PrecomputedTextCompat delegate is replaced by a SpannableString with
            // the same text and spans, while a plain SpannableString is kept.
            if (selectStrategy().isConvertible(spannable)) {
                delegate = new SpannableString(spannable);
            }
        }
        // Set even when no copy was made, so the delegate is checked only on the first write.
        converted = true;
    }

    /**
     * After a write this may differ from the spannable given to the constructor.
     */
    public Spannable getSpannable() {
        return delegate;
    }

    @Override
    public int getSpanStart(Object tag) {
        return delegate.getSpanStart(tag);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return delegate.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return delegate.getSpanFlags(tag);
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return delegate.nextSpanTransition(start, limit, type);
    }

    @Override
    public <T> T[] getSpans(int start, int limit, Class<T> type) {
        return delegate.getSpans(start, limit, type);
    }

    @Override
    public void removeSpan(Object what) {
        ensureConverted();
        delegate.removeSpan(what);
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        ensureConverted();
        delegate.setSpan(what, start, end, flags);
    }

    @Override
    public char charAt(int index) {
        return delegate.charAt(index);
    }

    @Override
    public IntStream chars() {
        // Streams are built from the current delegate, not from this wrapper.
        return StreamHelper.charStream(delegate);
    }

    @Override
    public IntStream codePoints() {
        return StreamHelper.codePointStream(delegate);
    }

    @Override
    public int length() {
        return delegate.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return delegate.subSequence(start, end);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    public static class DefaultStrategy {
        public boolean isConvertible(final CharSequence charSequence) {
            return charSequence instanceof PrecomputedTextCompat;
        }
    }

    public abstract static class StreamHelper {
        public static IntStream charStream(CharSequence charSequence) {
            return charSequence.chars();
        }

        public static IntStream codePointStream(CharSequence charSequence) {
            return charSequence.codePoints();
        }
    }

    public static class PrecomputedStrategy extends DefaultStrategy {
        @Override
        public boolean isConvertible(final CharSequence charSequence) {
            return charSequence instanceof PrecomputedText || (charSequence instanceof PrecomputedTextCompat);
        }
    }
}
