/*
 * Binds the splash layout's animated text view to the activity field on bind and clears that field
 * on unbind.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.tchat.nearbystop.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and the quoted field name is used in
    // that error message.
    view = finder.findRequiredView(source, R.id.splash_text_anim1, "field 'splashTextAnim1'");
    target.splashTextAnim1 = finder.castView(view, R.id.splash_text_anim1, "field 'splashTextAnim1'");
  }

  @Override public void unbind(T target) {
    target.splashTextAnim1 = null;
  }
}
