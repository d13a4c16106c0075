/*
 * Slides, fades, resizes and shakes views using the NineOldAndroids animation library. The three
 * translate entry points (TranslateDown, TranslateUp and performTranslateRight) each check
 * AnimatorProxy.NEEDS_PROXY. When it is set, they play a view Animation loaded from an XML
 * resource. Otherwise they run a target-less float ValueAnimator whose update listener writes each
 * value into translationY or translationX through ViewHelper. Every translate path makes the view
 * VISIBLE when it starts and, if requested, sets it GONE when it ends. The alpha, round-reveal and
 * shake helpers always use ValueAnimator and drive alpha, layout size or translationX from the
 * animated value.
 */
package com.baidu.passwordlock.util;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.baidu.passwordlock.base.BaseAnimationAdapter;
import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;

public class ObjectAnimatorUtil {
	
	/**
	 * Vibration length in milliseconds used by shakeHorizental.
	 */
	public static final long VIBRATE_DURATION = 15;
	
	/**
	 * Defaults the range to 0 through the measured height, so the view slides down by its own
	 * height. Before the view has been measured that height is 0 and no movement occurs.
	 */
	public static void TranslateDown(View container, long duration, boolean inVisibleAfter) {
        if (container != null) {
            TranslateDown(container, duration, inVisibleAfter, 0, container.getMeasuredHeight());
        }
    }
	
	/**
	 * When the proxy is needed, params are ignored and the bottom-out resource plays with no start
	 * offset and no external listener.
	 */
	public static void TranslateDown(View container, long duration, boolean inVisibleAfter, final float... params) {
        if (container != null) {
            if (AnimatorProxy.NEEDS_PROXY) {
                TranslateAnim(container, 0, duration, inVisibleAfter, R.anim.bd_l_anim_bottom_out, null);
            } else {
                TranslateDownProxy(container, duration, inVisibleAfter, params);
            }
        }
    }

	/**
	 * ObjectAnimator.ofFloat with only floats resolves to ValueAnimator.ofFloat, so nothing is
	 * bound to a property. The update listener applies each value itself; params 0, 300 move the
	 * view from its resting position to 300 px below it.
	 */
	public static void TranslateDownProxy(final View container, long duration, final boolean inVisibleAfter, final float... params) {
        ValueAnimator anim = ObjectAnimator.ofFloat(params);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewHelper.setTranslationY(container, (Float) animation.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (inVisibleAfter) {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Forcing VISIBLE at start lets a GONE or INVISIBLE view be shown while it slides.
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
            }
        });
        anim.start();
    }

    /**
     * startTime becomes the Animation start offset in milliseconds. The external listener's
     * callbacks receive null, because a view Animation has no Animator to pass.
     */
    public static void TranslateAnim(final View container, int startTime, long duration, final boolean inVisibleAfter,
                                      int animResId, final Animator.AnimatorListener listener) {
        Animation anim = AnimationUtils.loadAnimation(container.getContext(), animResId);
        anim.setDuration(duration);
        anim.setStartOffset(startTime);
        anim.setAnimationListener(new BaseAnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                if (inVisibleAfter) {
                    container.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
            }
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onAnimationStart(null);
                }
            }
        });
        container.startAnimation(anim);
    }

    /**
     * Same default range as TranslateDown; the proxy path negates the values so the view moves
     * upward.
     */
    public static void TranslateUp(View container, long duration, boolean inVisibleAfter) {
        if (container != null) {
            TranslateUp(container, duration, inVisibleAfter, 0, container.getMeasuredHeight());
        }
    }

    /**
     * With the proxy needed, params are ignored and the bottom-in resource plays instead.
     */
    public static void TranslateUp(View container, long duration, boolean inVisibleAfter, final float... params) {
        if (container != null) {
            if (AnimatorProxy.NEEDS_PROXY) {
                TranslateUpAnim(container, duration, inVisibleAfter);
            } else {
                TranslateUpProxy(container, duration, inVisibleAfter, params);
            }
        }
    }

	private static void TranslateUpProxy(final View container, long duration, final boolean inVisibleAfter, final float[] params) {
        ValueAnimator anim = ObjectAnimator.ofFloat(params);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Values are negated, so params 0, 300 give translationY 0 down to -300, lifting
                // the view.
                ViewHelper.setTranslationY(container, -(Float) animation.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (inVisibleAfter) {
                    container.setVisibility(View.GONE);
                }
            }


            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
            }
        });
        anim.start();
    }

    /**
     * Unlike TranslateAnim, there is no start offset and no external listener to forward to.
     */
    private static void TranslateUpAnim(final View container, long duration, final boolean inVisibleAfter) {
        Animation anim = AnimationUtils.loadAnimation(container.getContext(), R.anim.bd_l_anim_bottom_in);
        anim.setDuration(duration);
        anim.setAnimationListener(new BaseAnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                if (inVisibleAfter) {
                    container.setVisibility(View.GONE);
                }
            }


            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
            }
        });
        container.startAnimation(anim);
    }

    /**
     * Defaults the range to 0 through the measured width, so the view slides right by its own
     * width.
     */
    public static void TranslateRight(View container, int startDelay, long duration, boolean inVisibleAfter, final Animator.AnimatorListener listener) {
        if (container != null) {
            performTranslateRight(container, startDelay, duration, inVisibleAfter, listener, 0, container.getMeasuredWidth());
        }
    }
    
    /**
     * startDealy is applied as the animator's start delay. The external listener is called after
     * the visibility change and gets the real Animator, unlike the null passed on the resource
     * path.
     */
    public static void TranslateRightProxy(final View container, int startDealy, long duration, final boolean inVisibleAfter, final Animator.AnimatorListener listener, final float... params) {
        ValueAnimator anim = ObjectAnimator.ofFloat(params);
        anim.setDuration(duration);
        anim.setStartDelay(startDealy);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewHelper.setTranslationX(container, (Float) animation.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (inVisibleAfter) {
                    container.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }
        });
        anim.start();
    }

    /**
     * Fades from transparent to opaque and leaves the view VISIBLE at the end.
     */
    public static ValueAnimator AlphaIn(View view, long duration) {
        return AlphaAnim(view, duration, View.VISIBLE, 0, 1);
    }

    /**
     * Same fade-in, but applies the caller's visibility value when the fade ends.
     */
    public static ValueAnimator AlphaIn(View view, long duration, int visibility) {
        return AlphaAnim(view, duration, visibility, 0, 1);
    }

    /**
     * Fades from opaque to transparent, then applies the given visibility, such as GONE.
     */
    public static ValueAnimator AlphaOut(View view, long duration, int visibility) {
        return AlphaAnim(view, duration, visibility, 1, 0);
    }
    
    /**
     * Goes through TranslateRight with a null listener so the measured-width default range is
     * filled in.
     */
    public static void performTranslateRight(View container, int startDelay, long duration, boolean inVisibleAfter) {
        TranslateRight(container, startDelay, duration, inVisibleAfter, null);
    }
    
    public static void performTranslateRight(View container, int startDelay, long duration, boolean inVisibleAfter, final Animator.AnimatorListener listener, final float... params) {
        if (container != null) {
            if (AnimatorProxy.NEEDS_PROXY) {
                TranslateAnim(container, startDelay, duration, inVisibleAfter, R.anim.bd_l_anim_right_out, listener);
            } else {
                TranslateRightProxy(container, startDelay, duration, inVisibleAfter, listener, params);
            }
        }
    }
    
    /**
     * Shrinks startView's layout width and height together from max(width, height) to 0 over 500
     * ms. With a max of 200, fraction 0.25 gives a size of 150. The caller's listener observes
     * start and end.
     */
    public static void materialRoundCose(final View startView, ViewGroup rootView, Animator.AnimatorListener listener) {
    	final float maxProp = Math.max(startView.getWidth(), startView.getHeight());

        ValueAnimator anim = ObjectAnimator.ofFloat(new float[] {0, 1});

        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                ViewGroup.LayoutParams paramsx = startView.getLayoutParams();
                // Size changes are skipped while the view has no layout params or is detached, so
                // updates after removal do nothing.
                if( paramsx!= null && startView.getParent() != null ) {
                    paramsx.width = (int)((1-animator.getAnimatedFraction())*maxProp);
                    paramsx.height = (int)((1-animator.getAnimatedFraction())*maxProp);
                    startView .requestLayout();
                }
            }
        });
        if (listener != null) {
            anim.addListener(listener);
        }
        anim.start();
    }

	/**
	 * Grows startView from size 0 to a diameter that reaches the farthest root corner from
	 * (startX, startY). Each axis takes the distance to the farther edge, and the status bar
	 * height is added vertically. Example: root 1080x1920, startX 300 gives 780; startY 1500 with
	 * a 60 px status bar gives 1560; the diameter is 2*sqrt(780²+1560²), about 3488.
	 */
	public static void materialRoundOpen(final View startView, ViewGroup rootView, float startX, float startY,Animator.AnimatorListener listener) {
        float endRadius = 0;
        float minProp = 0;
        
        if( startX > rootView.getWidth()/2.0F) {
            minProp = startX;
        } else {
            minProp = rootView.getWidth()-startX;
        }
        
        if( startY > rootView.getHeight()/2.0F) {
            endRadius = startY + DisplayUtils.getStatusBarHeight(rootView.getContext());
        } else {
            endRadius = rootView.getHeight()-startY + DisplayUtils.getStatusBarHeight(rootView.getContext());
        }

        // Diameter large enough to cover the farthest corner from the start point
        final float maxProp = (float) Math.sqrt(minProp*minProp+endRadius*endRadius)*2;

        // The animator runs its fraction from 0 to 1, and each frame sets the size to fraction
        // times maxProp.
        ValueAnimator anim = ObjectAnimator.ofFloat(new float[] {0, 1});

        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                ViewGroup.LayoutParams paramsx = startView.getLayoutParams();
                if( paramsx!= null && startView.getParent() != null ) {
                    paramsx.width = (int)(animator.getAnimatedFraction()*maxProp);
                    paramsx.height = (int)(animator.getAnimatedFraction()*maxProp);
                    startView .requestLayout();
                }
            }
        }) ;
        // Places the view's top-left corner at the start point before the growth begins.
        ViewHelper.setX(startView,startX);
        ViewHelper.setY(startView,startY);
        if (listener != null) {
            anim.addListener(listener);
        }
        anim.start();
    }

    /**
     * Shakes the view sideways through the keyframes 0, -w/5, 0, w/5, 0, -w/5, 0. Integer division
     * applies, so a width of 250 gives offsets of plus and minus 50. A repeat count of 1 plays the
     * sequence twice, taking 2*duration in total. The overshoot interpolator with tension 3 pushes
     * past each keyframe.
     */
    public static void shakeHorizental(final View container, long duration, boolean vibrator) {
        if (container != null) {
            int width = container.getWidth();
            ValueAnimator translateAnim = ObjectAnimator.ofFloat(0, -width / 5, 0, width / 5, 0, -width / 5, 0);
            translateAnim.setDuration(duration).setRepeatCount(1);
            translateAnim.setInterpolator(new OvershootInterpolator(3));
            translateAnim.setTarget(container);
            translateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewHelper.setTranslationX(container, (Float) animation.getAnimatedValue());
                }
            });
            translateAnim.start();
            // The single short vibration fires right after the shake starts, not when it ends.
            if(vibrator) {
                Vibrator vib = (Vibrator) container.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(VIBRATE_DURATION);
            }
        }
    }
    
    /**
     * Drives the view's alpha directly from the params, such as 0 to 1. Visibility is left
     * unchanged at the start and set only in onAnimationEnd, which also runs if the animation is
     * cancelled. The returned animator is already started, so callers can cancel it or add
     * listeners.
     */
    public static ValueAnimator AlphaAnim(final View container, long duration,
                                                  final int visibility,
                                                  float... params) {
        ValueAnimator anim = ObjectAnimator.ofFloat(params);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewHelper.setAlpha(container, (Float) animation.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.setVisibility(visibility);
            }
        });
        anim.start();
        return anim;
    }


}
