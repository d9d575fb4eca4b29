/*
 * Builds a bottom bar of five image buttons from one layout: four side tabs that can be selected
 * and a central button that only reports clicks. Init runs once and fills the enum-to-view map
 * that every setter reaches through find. A side-tab click notifies the listener and then selects
 * that tab. The central button gets an oval background and, on API 21 and up, a round shadow.
 */
package com.torbelia.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.graphics.ColorUtils;

import java.util.HashMap;
import java.util.Map;

public class Bottom5TabsNavigation extends RelativeLayout {

    /**
     * Guards init so the layout is inflated and the map filled only once per instance, whichever
     * constructor runs.
     */
    private boolean initiated = false;
    /**
     * Filled only in init, with one view per enum value.
     */
    private final Map<Button, ImageView> buttons = new HashMap<>();
    private Button selectedButton = null;
    private OnItemSelectedListener onItemSelectedListener;

    public enum Button {
        LEFT_0, LEFT_1, BIG, RIGHT_0, RIGHT_1;
    }

    public interface OnItemSelectedListener {
        void onSelected(Button button);
    }

    public Bottom5TabsNavigation(Context context) {
        super(context);
        invokeInit(context);
    }

    public Bottom5TabsNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        invokeInit(context);
    }

    public Bottom5TabsNavigation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        invokeInit(context);
    }

    public Bottom5TabsNavigation(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        invokeInit(context);
    }

    public Map<Button, ImageView> getButtons() { return buttons; }

    private void invokeInit(Context context) {
        if (!initiated) {
            initiated = true;
            init(context);
        }
    }

    private void init(Context context) {

        // Inflates into this layout and returns this, so the ids below are looked up among the new
        // children.
        View view = inflate(context, R.layout.bottom_5_tabs_navigation_view, this);

        buttons.put(Button.LEFT_0, configure(view.findViewById(R.id.left_0_image_button), Button.LEFT_0));
        buttons.put(Button.LEFT_1, configure(view.findViewById(R.id.left_1_image_button), Button.LEFT_1));
        buttons.put(Button.BIG, configureCentral(view.findViewById(R.id.big_image_button)));
        buttons.put(Button.RIGHT_0, configure(view.findViewById(R.id.right_0_image_button), Button.RIGHT_0));
        buttons.put(Button.RIGHT_1, configure(view.findViewById(R.id.right_1_image_button), Button.RIGHT_1));
    }

    private ImageView configure(final ImageView imageButton, final Button button) {
        if (button == Button.BIG) {
            throw new IllegalArgumentException();
        }
        // Each side tab starts with the pressed/selected state list, the same background
        // applySelectedState restores on deselect.
        imageButton.setBackgroundDrawable(makeItemSelectableBackground());
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so a listener set after init still takes effect;
                // with no listener the tab is not selected either.
                OnItemSelectedListener listener = onItemSelectedListener;
                if (listener != null) {
                    listener.onSelected(button);
                    // Selection runs after the listener, so the listener still sees the previous
                    // tab highlighted.
                    setSelected(button);
                }
            }
        });
        return imageButton;
    }

    private ImageView configureCentral(final ImageView imageButton) {

        int horizontalPadding = imageButton.getPaddingLeft();
        int verticalPadding = imageButton.getPaddingTop();
        int rightPadding = imageButton.getPaddingRight();
        int bottomPadding = imageButton.getPaddingBottom();

        float scale = imageButton.getContext().getResources().getDisplayMetrics().density;
        // Adds 3dp to the top padding only; with density 2.0 and a top padding of 10px the result
        // is 10 + 6 = 16px, truncated to int.
        verticalPadding = (int) (verticalPadding + scale * 3.0F);

        imageButton.setBackgroundDrawable(null);
        imageButton.setPadding(horizontalPadding, verticalPadding, rightPadding, bottomPadding);
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemSelectedListener listener = onItemSelectedListener;
                if (listener != null) {
                    // The central button is reported but never passed to setSelected, which would
                    // throw for BIG.
                    listener.onSelected(Button.BIG);
                }
            }
        });
        return imageButton;
    }

    @SuppressWarnings("deprecation")
    public void setBigButtonBackgroundColor(int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        // The argument is handed to setColor as a color value and drawn as a filled oval.
        drawable.setColor(colorRes);
        drawable.setShape(GradientDrawable.OVAL);
        find(Button.BIG).setBackgroundDrawable(drawable);
        // Elevation and outlines need API 21; with density 3.0 the 6dp elevation is 18px. The
        // outline is rebuilt from the view's current size, so the shadow stays an oval that fills
        // the view.
        if (Build.VERSION.SDK_INT >= 21) {
            ImageView button = find(Button.BIG);
            button.setElevation(dpToPx(6));
            button.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect rect = new Rect();
                    rect.set(0, 0, view.getWidth(), view.getHeight());
                    outline.setOval(rect);
                }
            });
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setItemDrawable(Drawable drawable, Button button) {
        find(button).setImageDrawable(drawable);
    }

    public void setItemResource(int resId, Button button) {
        find(button).setImageResource(resId);
    }

    public ImageView getBigButtonImageView() {
        return find(Button.BIG);
    }

    public void setSelected(Button button) {
        if (button == Button.BIG) {
            throw new IllegalArgumentException("\u0426\u0435\u043d\u0442\u0440\u0430\u043b\u044c\u043d\u0443\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u043d\u0435\u043b\u044c\u0437\u044f \u0441\u0434\u0435\u043b\u0430\u0442\u044c \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u043e\u0439!");
        }
        // Reselecting the current tab returns early; otherwise the old tab gets its state-list
        // background back before the new one is highlighted.
        if (selectedButton != null) {
            if (selectedButton == button) return;
            else applySelectedState(find(selectedButton), false);
        }
        selectedButton = button;
        applySelectedState(find(button), true);
    }

    private ImageView find(Button button) {
        ImageView buttonImp = buttons.get(button);
        if (buttonImp == null) {
            throw new RuntimeException("Not found: " + button + " !");
        }
        return buttonImp;
    }

    private float dpToPx(float dp) {
        // Converts by multiplying with screen density: 6dp at density 2.0 gives 12px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    private static void applySelectedState(ImageView imageView, boolean selected) {
        if (selected) {
            // A fixed white at alpha 20 of 255 replaces the state list, so the selected tab shows
            // no press feedback.
            imageView.setBackgroundDrawable(new ColorDrawable(ColorUtils.setAlphaComponent(Color.WHITE, 20)));
        } else {
            imageView.setBackgroundDrawable(makeItemSelectableBackground());
        }
    }

    private static StateListDrawable makeItemSelectableBackground() {
        return makeSelectableDrawable(Color.WHITE);
    }

    private static StateListDrawable makeSelectableDrawable(int color) {
        ColorDrawable pressedDrawable = new ColorDrawable(color);
        StateListDrawable d = new StateListDrawable();
        d.setExitFadeDuration(400);
        // Alpha 24 of 255 is applied to the whole list, so the pressed white shows only faintly.
        d.setAlpha(24);
        d.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        d.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        // The empty state set matches anything, so it must stay last; StateListDrawable picks the
        // first matching entry.
        d.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return d;
    }

}
