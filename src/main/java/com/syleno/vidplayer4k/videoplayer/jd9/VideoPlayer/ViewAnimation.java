package com.syleno.vidplayer4k.videoplayer.jd9.VideoPlayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Small wrapper over property animators. {@code of(view).animate()} opens a builder for the view;
 * {@code andAnimate(other)} adds a builder for another view to the same group, and starting any
 * builder of the group plays all of them together.
 */
public class ViewAnimation {

    /**
     * Receives the animation once its view has been laid out.
     */
    public interface LayoutCallback {
        void onLaidOut(ViewAnimation animation);
    }

    private final View view;
    private final List<AnimationBuilder> group = new ArrayList<>();

    private ViewAnimation(View view) {
        this.view = view;
    }

    public static ViewAnimation of(View view) {
        return new ViewAnimation(view);
    }

    /**
     * Runs the callback now if the view is already laid out, otherwise once after its next layout,
     * so that sizes read in the callback are measured ones.
     */
    public ViewAnimation afterLayout(final LayoutCallback callback) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            callback.onLaidOut(this);
            return this;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callback.onLaidOut(ViewAnimation.this);
            }
        });
        return this;
    }

    public AnimationBuilder animate() {
        return new AnimationBuilder(view);
    }

    public class AnimationBuilder {
        private final View target;
        private final List<ObjectAnimator> animators = new ArrayList<>();
        private long duration = -1;

        AnimationBuilder(View target) {
            this.target = target;
            group.add(this);
        }

        public AnimationBuilder translateY(float... values) {
            animators.add(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, values));
            return this;
        }

        public AnimationBuilder alpha(float... values) {
            animators.add(ObjectAnimator.ofFloat(target, View.ALPHA, values));
            return this;
        }

        public AnimationBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * A builder for another view whose animations play together with this group's.
         */
        public AnimationBuilder andAnimate(View view) {
            return new AnimationBuilder(view);
        }

        public void start(final AnimationStartListener listener) {
            play(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onStart();
                }
            });
        }

        public void start(final AnimationEndListener listener) {
            play(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onEnd();
                }
            });
        }

        private void play(AnimatorListenerAdapter listener) {
            List<Animator> all = new ArrayList<>();
            for (AnimationBuilder builder : group) {
                for (ObjectAnimator animator : builder.animators) {
                    if (builder.duration >= 0) {
                        animator.setDuration(builder.duration);
                    }
                    all.add(animator);
                }
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(all);
            set.addListener(listener);
            set.start();
        }
    }
}
