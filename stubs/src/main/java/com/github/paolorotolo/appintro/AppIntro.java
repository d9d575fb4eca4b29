// Stand-in for AppIntro (com.github.paolorotolo.appintro), a library the registry does not serve,
// written from the project's callers: an intro activity that shows the slides a subclass adds in a
// ViewPager, with a skip button (or, in wizard mode, a back button) and a next/done button. A slide
// that is an ISlidePolicy and is not respected keeps the user on it (next, done and swipes forward
// are refused through onUserIllegallyRequestedNextPage). Its views are built in code.
package com.github.paolorotolo.appintro;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {

    /** A fixed id, so that the pager's fragments find their container again after a re-creation. */
    private static final int PAGER_ID = 0x00fa1701;

    private final List<Fragment> slides = new ArrayList<>();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private ViewPager pager;
    private SlidesAdapter adapter;
    private Button leftButton;
    private Button nextButton;

    private boolean wizardMode;
    private boolean skipButtonEnabled = true;
    private boolean colorTransitionsEnabled;
    private int shownPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(PAGER_ID);
        adapter = new SlidesAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This bar has no slide indicator, unlike AppIntro's, which shows progress dots.
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = button();
        nextButton = button();
        bar.addView(leftButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(nextButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(bar, barParams);
        setContentView(root);

        leftButton.setOnClickListener(v -> {
            if (wizardMode) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            } else {
                onSkipPressed(currentSlide());
            }
        });
        nextButton.setOnClickListener(v -> {
            Fragment current = currentSlide();
            if (!mayLeave(current)) {
                return;
            }
            if (isLastSlide()) {
                onDonePressed(current);
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (colorTransitionsEnabled && position + 1 < slides.size()) {
                    blendColors(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe forward off a slide whose policy is not respected is turned back.
                if (position > shownPosition && !mayLeave(adapter.shown(shownPosition))) {
                    pager.setCurrentItem(shownPosition);
                    return;
                }
                shownPosition = position;
                updateButtons();
            }
        });
        updateButtons();
    }

    /** Appends a slide. */
    public void addSlide(@NonNull Fragment fragment) {
        slides.add(fragment);
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    /** Called when the user presses done on the last slide (once its policy, if any, is respected). */
    public void onDonePressed(Fragment currentFragment) {
    }

    /** Called when the user presses skip. */
    public void onSkipPressed(Fragment currentFragment) {
    }

    public boolean isWizardMode() {
        return wizardMode;
    }

    /** In wizard mode the left button goes back a slide instead of skipping. */
    public void setWizardMode(boolean wizardMode) {
        this.wizardMode = wizardMode;
        updateButtons();
    }

    public boolean getSkipButtonEnabled() {
        return skipButtonEnabled;
    }

    public void setSkipButtonEnabled(boolean skipButtonEnabled) {
        this.skipButtonEnabled = skipButtonEnabled;
        updateButtons();
    }

    /** Kept for the calls' sake: the buttons do not vibrate (nothing turns vibration on). */
    public void setVibrateIntensity(int intensity) {
    }

    /** Hides the navigation and status bars until the user swipes them in. */
    public void setImmersiveMode(boolean isEnabled) {
        View decor = getWindow().getDecorView();
        if (isEnabled) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /** While swiping, slides that hold a background colour take the blend of theirs and the next. */
    public void setColorTransitionsEnabled(boolean colorTransitionsEnabled) {
        this.colorTransitionsEnabled = colorTransitionsEnabled;
    }

    public void showStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private Fragment currentSlide() {
        return adapter.shown(pager.getCurrentItem());
    }

    private boolean isLastSlide() {
        return pager.getCurrentItem() >= slides.size() - 1;
    }

    private boolean mayLeave(Fragment slide) {
        if (slide instanceof ISlidePolicy && !((ISlidePolicy) slide).isPolicyRespected()) {
            ((ISlidePolicy) slide).onUserIllegallyRequestedNextPage();
            return false;
        }
        return true;
    }

    private void blendColors(int position, float offset) {
        Fragment from = adapter.shown(position);
        Fragment to = adapter.shown(position + 1);
        if (from instanceof ISlideBackgroundColorHolder && to instanceof ISlideBackgroundColorHolder
                && from.getView() != null && to.getView() != null) {
            ISlideBackgroundColorHolder fromHolder = (ISlideBackgroundColorHolder) from;
            ISlideBackgroundColorHolder toHolder = (ISlideBackgroundColorHolder) to;
            int color = (Integer) argbEvaluator.evaluate(offset,
                    fromHolder.getDefaultBackgroundColor(), toHolder.getDefaultBackgroundColor());
            fromHolder.setBackgroundColor(color);
            toHolder.setBackgroundColor(color);
        }
    }

    private void updateButtons() {
        if (pager == null) {
            return;
        }
        if (wizardMode) {
            leftButton.setText("BACK");
            leftButton.setVisibility(pager.getCurrentItem() > 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            leftButton.setText("SKIP");
            leftButton.setVisibility(skipButtonEnabled ? View.VISIBLE : View.INVISIBLE);
        }
        nextButton.setText(isLastSlide() ? "DONE" : "NEXT");
    }

    private Button button() {
        Button button = new Button(this);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /** The slides in order; it remembers the fragment it shows at each position. */
    private final class SlidesAdapter extends FragmentPagerAdapter {
        private final SparseArray<Fragment> shown = new SparseArray<>();

        SlidesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return slides.get(position);
        }

        @Override
        public int getCount() {
            return slides.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After a re-creation the pager shows the restored fragment, not the one added anew.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            shown.put(position, fragment);
            return fragment;
        }

        Fragment shown(int position) {
            Fragment fragment = shown.get(position);
            return fragment != null ? fragment : (position >= 0 && position < slides.size() ? slides.get(position) : null);
        }
    }
}
