/*
 * Reads Android view trees and acts on them the way the order tests need. It collects visible
 * texts in tree order, taps a view by its exact text, and polls the main looper through ServerRule
 * until an expected value shows up. Invisible subtrees and empty texts are skipped throughout.
 */
package com.GaldeRio.kekemei.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.GaldeRio.kekemei.ServerRule;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** What the order tests read off and do to a screen, as a person would. */
final class Screens {

    /**
     * The class has only static helpers and is never instantiated.
     */
    private Screens() {
    }

    /** The texts a person sees in the view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    /**
     * Walks depth-first, parent before children. A view that is invisible or gone hides its whole
     * subtree, so no text under it is collected.
     */
    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Returns the first visible TextView whose whole text equals the given text, or null. Buttons
     * are TextViews, so they are found too.
     */
    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the visible view showing the text. */
    static void click(View in, String text) {
        View view = withText(in, text);
        assertNotNull("no \"" + text + "\" in " + texts(in), view);
        view.performClick();
        idle(100);
    }

    /** Runs the main looper until what the server answered has reached the screen. */
    static void until(final Object expected, final Callable<?> shown) throws Exception {
        // await reports a timeout by throwing AssertionError. The catch then compares once more,
        // so the failure message names both the expected and the actual value.
        try {
            ServerRule.await(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return expected.equals(shown.call());
                }
            });
        } catch (AssertionError timedOut) {
            assertEquals(expected, shown.call());
        }
    }

    /**
     * Waits until the latest toast shows the text, failing with the last toast text otherwise.
     */
    static void toast(String text) throws Exception {
        until(text, new Callable<String>() {
            public String call() {
                return ShadowToast.getTextOfLatestToast();
            }
        });
    }
}
