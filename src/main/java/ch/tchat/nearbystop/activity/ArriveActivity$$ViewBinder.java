package ch.tchat.nearbystop.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ArriveActivity$$ViewBinder<T extends ch.tchat.nearbystop.activity.ArriveActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each number is used for both lookup and cast, and the quoted text names the field in any
    // failure.
    view = finder.findRequiredView(source, 2131558547, "field 'toolbar_actionbar'");
    target.toolbar_actionbar = finder.castView(view, 2131558547, "field 'toolbar_actionbar'");
    view = finder.findRequiredView(source, 2131558549, "field 'checkBoxFT'");
    target.checkBoxFT = finder.castView(view, 2131558549, "field 'checkBoxFT'");
    view = finder.findRequiredView(source, 2131558560, "field 'listViewArrive'");
    target.listViewArrive = finder.castView(view, 2131558560, "field 'listViewArrive'");
    view = finder.findRequiredView(source, 2131558550, "field 'arriveInfoStart'");
    target.arriveInfoStart = finder.castView(view, 2131558550, "field 'arriveInfoStart'");
    view = finder.findRequiredView(source, 2131558551, "field 'arriveInfoStop'");
    target.arriveInfoStop = finder.castView(view, 2131558551, "field 'arriveInfoStop'");
    view = finder.findRequiredView(source, 2131558552, "field 'arriveDelay'");
    target.arriveDelay = finder.castView(view, 2131558552, "field 'arriveDelay'");
    view = finder.findRequiredView(source, 2131558553, "field 'arriveTime'");
    target.arriveTime = finder.castView(view, 2131558553, "field 'arriveTime'");
    view = finder.findRequiredView(source, 2131558554, "field 'arriveDirection'");
    target.arriveDirection = finder.castView(view, 2131558554, "field 'arriveDirection'");
    view = finder.findRequiredView(source, 2131558555, "field 'arriveMinutes'");
    target.arriveMinutes = finder.castView(view, 2131558555, "field 'arriveMinutes'");
    view = finder.findRequiredView(source, 2131558556, "field 'arriveCat'");
    target.arriveCat = finder.castView(view, 2131558556, "field 'arriveCat'");
    view = finder.findRequiredView(source, 2131558557, "field 'arriveCatImg'");
    target.arriveCatImg = finder.castView(view, 2131558557, "field 'arriveCatImg'");
    view = finder.findRequiredView(source, 2131558558, "field 'arrivePlatform'");
    target.arrivePlatform = finder.castView(view, 2131558558, "field 'arrivePlatform'");
    view = finder.findRequiredView(source, 2131558559, "field 'arriveOperator'");
    target.arriveOperator = finder.castView(view, 2131558559, "field 'arriveOperator'");
  }

  /**
   * Clears every field set in bind, so the activity stops holding the views; a field added to bind
   * must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.toolbar_actionbar = null;
    target.checkBoxFT = null;
    target.listViewArrive = null;
    target.arriveInfoStart = null;
    target.arriveInfoStop = null;
    target.arriveDelay = null;
    target.arriveTime = null;
    target.arriveDirection = null;
    target.arriveMinutes = null;
    target.arriveCat = null;
    target.arriveCatImg = null;
    target.arrivePlatform = null;
    target.arriveOperator = null;
  }
}
