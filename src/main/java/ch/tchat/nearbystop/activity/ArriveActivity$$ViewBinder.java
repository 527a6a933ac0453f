/*
 * Wires the thirteen view fields of ArriveActivity to views found in a layout source, and clears
 * them again. bind looks up each view by its resource id, requires it to be present, casts it to
 * the field's type and stores it on the target. unbind sets the same fields back to null. Every
 * field set in bind is cleared in unbind, so a new field has to be added to both lists.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.tchat.nearbystop.R;

public class ArriveActivity$$ViewBinder<T extends ch.tchat.nearbystop.activity.ArriveActivity> implements ViewBinder<T> {
  /**
   * The Finder passed in decides how ids are resolved against source. A missing view makes
   * findRequiredView fail, and castView fails when the view's class does not match the field, so a
   * layout lacking any of these ids cannot be bound at all.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each id is used for both lookup and cast, and the quoted text names the field in any
    // failure.
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    target.toolbar_actionbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    view = finder.findRequiredView(source, R.id.checkBoxFT, "field 'checkBoxFT'");
    target.checkBoxFT = finder.castView(view, R.id.checkBoxFT, "field 'checkBoxFT'");
    view = finder.findRequiredView(source, R.id.listViewArrive, "field 'listViewArrive'");
    target.listViewArrive = finder.castView(view, R.id.listViewArrive, "field 'listViewArrive'");
    view = finder.findRequiredView(source, R.id.arrive_info_start, "field 'arriveInfoStart'");
    target.arriveInfoStart = finder.castView(view, R.id.arrive_info_start, "field 'arriveInfoStart'");
    view = finder.findRequiredView(source, R.id.arrive_info_stop, "field 'arriveInfoStop'");
    target.arriveInfoStop = finder.castView(view, R.id.arrive_info_stop, "field 'arriveInfoStop'");
    view = finder.findRequiredView(source, R.id.arrive_delay, "field 'arriveDelay'");
    target.arriveDelay = finder.castView(view, R.id.arrive_delay, "field 'arriveDelay'");
    view = finder.findRequiredView(source, R.id.arrive_time, "field 'arriveTime'");
    target.arriveTime = finder.castView(view, R.id.arrive_time, "field 'arriveTime'");
    view = finder.findRequiredView(source, R.id.arrive_direction, "field 'arriveDirection'");
    target.arriveDirection = finder.castView(view, R.id.arrive_direction, "field 'arriveDirection'");
    view = finder.findRequiredView(source, R.id.arrive_minutes, "field 'arriveMinutes'");
    target.arriveMinutes = finder.castView(view, R.id.arrive_minutes, "field 'arriveMinutes'");
    view = finder.findRequiredView(source, R.id.arrive_cat, "field 'arriveCat'");
    target.arriveCat = finder.castView(view, R.id.arrive_cat, "field 'arriveCat'");
    view = finder.findRequiredView(source, R.id.arrive_cat_img, "field 'arriveCatImg'");
    target.arriveCatImg = finder.castView(view, R.id.arrive_cat_img, "field 'arriveCatImg'");
    view = finder.findRequiredView(source, R.id.arrive_platform, "field 'arrivePlatform'");
    target.arrivePlatform = finder.castView(view, R.id.arrive_platform, "field 'arrivePlatform'");
    view = finder.findRequiredView(source, R.id.arrive_operator, "field 'arriveOperator'");
    target.arriveOperator = finder.castView(view, R.id.arrive_operator, "field 'arriveOperator'");
  }

  /**
   * Drops the target's references to its views; any later use of these fields on the target sees
   * null.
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
