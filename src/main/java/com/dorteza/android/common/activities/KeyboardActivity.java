/*
 * Hides the soft keyboard when the user touches outside the focused EditText while the activity is
 * resumed. dispatchTouchEvent decides whether to act, tryHideKeyboard filters the touch, then
 * hideSoftKeyboard closes the keyboard and focus is cleared. Subclasses can change the decision
 * through shouldLeaveKeyboardOnClick and isClickEventOnViewArea.
 */
package com.dorteza.android.common.activities;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dorteza.android.utils.ViewExtKt;

public class KeyboardActivity extends AppCompatActivity {

    private InputMethodManager inputMethodManager;

    /**
     * Set in onResume and cleared in onPause, so touches are only checked while the activity is in
     * the foreground.
     */
    private boolean isResumed = false;

    private TouchKeyboardCallback touchKeyboardCallback;

    public interface TouchKeyboardCallback {

        boolean isShouldHideKeyboard();
    }

    public void setTouchKeyboardCallback(TouchKeyboardCallback callback) {

        touchKeyboardCallback = callback;
    }

    @Override
    protected void onResume() {

        super.onResume();

        isResumed = true;
    }

    @Override
    protected void onPause() {

        super.onPause();

        isResumed = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (isResumed) {

            boolean handleTouchKeyboard = false;

            // With no callback set, hiding is on by default; a callback returning false turns it
            // off for that touch.
            if (touchKeyboardCallback != null) {

                handleTouchKeyboard = touchKeyboardCallback.isShouldHideKeyboard();
            } else {

                handleTouchKeyboard = true;
            }

            if (handleTouchKeyboard) {

                tryHideKeyboard(ev);
            }
        }

        // The event is always passed on to super, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    private void tryHideKeyboard(MotionEvent event) {

        int action = event.getAction();
        // Only DOWN, MOVE and UP continue; any other action value, such as CANCEL, returns early.
        if (action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_DOWN) {

            return;
        }

        View view = getCurrentFocus();

        boolean shouldLeaveKeyboard = shouldLeaveKeyboardOnClick(event);

        if (shouldLeaveKeyboard) {

            return;
        }

        if (view == null) {

            return;
        }

        if (!(view instanceof EditText)) {

            return;
        }

        boolean clickEventOnView = isClickEventOnViewArea(view, event);

        if (clickEventOnView) {

            return;
        }

        String className = view.getClass().getName();
        if (className.startsWith("android.webkit.")) {

            return;
        }

        // hideSoftKeyboard runs before clearFocus, while the field still holds focus: in touch mode
        // no view holds focus after it.
        view.requestFocus();
        hideSoftKeyboard();

        view.clearFocus();
    }

    protected boolean isClickEventOnViewArea(View view, MotionEvent event) {

        // The touch counts as inside the view whenever ViewExtKt.above returns false; subclasses
        // may override this.
        return !ViewExtKt.above(view, event);
    }

    public void hideSoftKeyboard() {

        // The manager is fetched on first use and cached for later calls.
        if (inputMethodManager == null) {

            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        View view = getCurrentFocus();

        if (view != null) {

            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hook for subclasses: returning true keeps the keyboard open for this touch.
     */
    protected boolean shouldLeaveKeyboardOnClick(MotionEvent event) {

        return false;
    }
}
