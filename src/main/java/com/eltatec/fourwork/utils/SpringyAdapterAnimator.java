package com.eltatec.fourwork.utils;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Entry animation for the rows of a list. The adapter hands every row view it creates to
 * onSpringItemCreate. The rows created in the list's first layout pass start off screen and spring
 * into place, each a little after the one before. Rows created later, by scrolling or by changes,
 * appear without animation. The spring is a unit mass on a spring of the given tension with the given
 * friction, so a low friction overshoots and settles back.
 */
public class SpringyAdapterAnimator {
    private static final int DEFAULT_TENSION = 85;
    private static final int DEFAULT_FRICTION = 15;
    /**
     * Delay between the starts of two rows that come in one after the other.
     */
    private static final int STAGGER_MILLIS = 70;

    private RecyclerView recyclerView;
    private SpringyAdapterAnimationType animationType = SpringyAdapterAnimationType.SLIDE_FROM_BOTTOM;
    private double tension = DEFAULT_TENSION;
    private double friction = DEFAULT_FRICTION;
    private boolean firstLoad = true;
    private int itemsCreated = 0;

    public SpringyAdapterAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setSpringAnimationType(SpringyAdapterAnimationType animationType) {
        this.animationType = animationType;
    }

    /**
     * Sets the spring: tension is its stiffness, friction its damping.
     */
    public void addConfig(int tension, int friction) {
        this.tension = tension;
        this.friction = friction;
    }

    public void onSpringItemCreate(View item) {
        if (!firstLoad) {
            return;
        }
        if (itemsCreated == 0) {
            // The first layout pass creates all the rows that fit on screen in one go; the first
            // message after it ends the entry phase.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    firstLoad = false;
                }
            });
        }
        switch (animationType) {
            case SLIDE_FROM_BOTTOM:
                // Starts one screen height below its place, so every row comes in from the bottom
                // of the screen whatever its position.
                float start = recyclerView.getResources().getDisplayMetrics().heightPixels;
                item.setTranslationY(start);
                SpringInterpolator interpolator = new SpringInterpolator(tension, friction);
                ObjectAnimator animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, start, 0f);
                animator.setInterpolator(interpolator);
                animator.setDuration(interpolator.getDurationMillis());
                animator.setStartDelay((long) itemsCreated * STAGGER_MILLIS);
                animator.start();
                break;
        }
        itemsCreated++;
    }

    /**
     * Position of a unit mass released at rest one unit from its place on a damped spring,
     * x'' = -tension * x - friction * x', mapped to animation progress 1 - x(t). The animation
     * lasts until the mass stays within 0.5% of its place.
     */
    private static class SpringInterpolator implements TimeInterpolator {
        private static final double REST_DISPLACEMENT = 0.005;
        private static final double MAX_SECONDS = 3;
        private final double omega;
        private final double zeta;
        private final double durationSeconds;

        SpringInterpolator(double tension, double friction) {
            omega = Math.sqrt(tension);
            zeta = friction / (2 * omega);
            // The last millisecond at which the mass is still away from rest ends the animation.
            double settled = 0;
            for (double t = 0; t <= MAX_SECONDS; t += 0.001) {
                if (Math.abs(displacement(t)) > REST_DISPLACEMENT) {
                    settled = t;
                }
            }
            durationSeconds = settled + 0.001;
        }

        long getDurationMillis() {
            return Math.round(durationSeconds * 1000);
        }

        private double displacement(double t) {
            if (zeta < 1) {
                double omegaDamped = omega * Math.sqrt(1 - zeta * zeta);
                return Math.exp(-zeta * omega * t)
                        * (Math.cos(omegaDamped * t) + zeta * omega / omegaDamped * Math.sin(omegaDamped * t));
            } else if (zeta == 1) {
                return Math.exp(-omega * t) * (1 + omega * t);
            } else {
                double root = Math.sqrt(zeta * zeta - 1);
                double r1 = -omega * (zeta - root);
                double r2 = -omega * (zeta + root);
                return (r2 * Math.exp(r1 * t) - r1 * Math.exp(r2 * t)) / (r2 - r1);
            }
        }

        @Override
        public float getInterpolation(float input) {
            if (input >= 1f) {
                return 1f;
            }
            return (float) (1 - displacement(input * durationSeconds));
        }
    }
}
