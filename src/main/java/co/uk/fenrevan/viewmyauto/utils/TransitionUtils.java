package co.uk.fenrevan.viewmyauto.utils;

import android.transition.Transition;

public class TransitionUtils {

    /**
     * A transition listener whose methods do nothing, so a subclass overrides only those it needs.
     */
    public static class TransitionListenerAdapter implements Transition.TransitionListener {

        @Override
        public void onTransitionStart(Transition transition) {
        }

        @Override
        public void onTransitionEnd(Transition transition) {
        }

        @Override
        public void onTransitionCancel(Transition transition) {
        }

        @Override
        public void onTransitionPause(Transition transition) {
        }

        @Override
        public void onTransitionResume(Transition transition) {
        }
    }
}
