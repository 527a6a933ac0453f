/*
 * Wires the twenty view fields of NewTravelFilterActivity to the views of a layout source, and
 * releases them again. For each of four transport modes (bus, railway, subway, boat) it binds an
 * Off group, an On group, a Selector group and an Off image. It also binds the toolbar, the date
 * text, the date container and the apply button. bind must run after the layout is in place,
 * because each lookup requires the view to exist. unbind clears exactly the fields that bind set.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.tchat.nearbystop.R;

/**
 * The type parameter lets one binder serve NewTravelFilterActivity and its subclasses, since it
 * only touches fields declared there.
 */
public class NewTravelFilterActivity$$ViewBinder<T extends NewTravelFilterActivity> implements ViewBinder<T> {
  /**
   * The Finder passed in decides how ids are resolved against source, which is whatever object the
   * caller binds from.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up, then cast to the field's declared type; a type mismatch is reported
    // with the same field text, so the id and text must stay paired.
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    target.toolbar_actionbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    // The On and Off groups of a mode are separate views; the activity shows one of them and hides
    // the other, while the Selector receives the clicks.
    view = finder.findRequiredView(source, R.id.filterViewBusOff, "field 'filterViewBusOff'");
    target.filterViewBusOff = finder.castView(view, R.id.filterViewBusOff, "field 'filterViewBusOff'");
    view = finder.findRequiredView(source, R.id.filterViewBusOn, "field 'filterViewBusOn'");
    target.filterViewBusOn = finder.castView(view, R.id.filterViewBusOn, "field 'filterViewBusOn'");
    view = finder.findRequiredView(source, R.id.filterViewBusSelector, "field 'filterViewBusSelector'");
    target.filterViewBusSelector = finder.castView(view, R.id.filterViewBusSelector, "field 'filterViewBusSelector'");
    view = finder.findRequiredView(source, R.id.filterViewRailwayOff, "field 'filterViewRailwayOff'");
    target.filterViewRailwayOff = finder.castView(view, R.id.filterViewRailwayOff, "field 'filterViewRailwayOff'");
    view = finder.findRequiredView(source, R.id.filterViewRailwayOn, "field 'filterViewRailwayOn'");
    target.filterViewRailwayOn = finder.castView(view, R.id.filterViewRailwayOn, "field 'filterViewRailwayOn'");
    view = finder.findRequiredView(source, R.id.filterViewRailwaySelector, "field 'filterViewRailwaySelector'");
    target.filterViewRailwaySelector = finder.castView(view, R.id.filterViewRailwaySelector, "field 'filterViewRailwaySelector'");
    view = finder.findRequiredView(source, R.id.filterViewSubwayOff, "field 'filterViewSubwayOff'");
    target.filterViewSubwayOff = finder.castView(view, R.id.filterViewSubwayOff, "field 'filterViewSubwayOff'");
    view = finder.findRequiredView(source, R.id.filterViewSubwayOn, "field 'filterViewSubwayOn'");
    target.filterViewSubwayOn = finder.castView(view, R.id.filterViewSubwayOn, "field 'filterViewSubwayOn'");
    view = finder.findRequiredView(source, R.id.filterViewSubwaySelector, "field 'filterViewSubwaySelector'");
    target.filterViewSubwaySelector = finder.castView(view, R.id.filterViewSubwaySelector, "field 'filterViewSubwaySelector'");
    view = finder.findRequiredView(source, R.id.filterViewBoatOff, "field 'filterViewBoatOff'");
    target.filterViewBoatOff = finder.castView(view, R.id.filterViewBoatOff, "field 'filterViewBoatOff'");
    view = finder.findRequiredView(source, R.id.filterViewBoatOn, "field 'filterViewBoatOn'");
    target.filterViewBoatOn = finder.castView(view, R.id.filterViewBoatOn, "field 'filterViewBoatOn'");
    view = finder.findRequiredView(source, R.id.filterViewBoatSelector, "field 'filterViewBoatSelector'");
    target.filterViewBoatSelector = finder.castView(view, R.id.filterViewBoatSelector, "field 'filterViewBoatSelector'");
    // filterDateContainer, bound below, is the clickable area around this date text. filterApply
    // is a Button from the rey material widget library rather than android.widget.Button, so
    // castView checks against that class.
    view = finder.findRequiredView(source, R.id.filterDate, "field 'filterDate'");
    target.filterDate = finder.castView(view, R.id.filterDate, "field 'filterDate'");
    view = finder.findRequiredView(source, R.id.filterApply, "field 'filterApply'");
    target.filterApply = finder.castView(view, R.id.filterApply, "field 'filterApply'");
    view = finder.findRequiredView(source, R.id.filterDateContainer, "field 'filterDateContainer'");
    target.filterDateContainer = finder.castView(view, R.id.filterDateContainer, "field 'filterDateContainer'");
    // The four Off images are bound on their own, apart from the Off groups above, so the activity
    // can dim them.
    view = finder.findRequiredView(source, R.id.filterViewBusOffImg, "field 'filterViewBusOffImg'");
    target.filterViewBusOffImg = finder.castView(view, R.id.filterViewBusOffImg, "field 'filterViewBusOffImg'");
    view = finder.findRequiredView(source, R.id.filterViewRailwayOffImg, "field 'filterViewRailwayOffImg'");
    target.filterViewRailwayOffImg = finder.castView(view, R.id.filterViewRailwayOffImg, "field 'filterViewRailwayOffImg'");
    view = finder.findRequiredView(source, R.id.filterViewSubwayOffImg, "field 'filterViewSubwayOffImg'");
    target.filterViewSubwayOffImg = finder.castView(view, R.id.filterViewSubwayOffImg, "field 'filterViewSubwayOffImg'");
    view = finder.findRequiredView(source, R.id.filterViewBoatOffImg, "field 'filterViewBoatOffImg'");
    target.filterViewBoatOffImg = finder.castView(view, R.id.filterViewBoatOffImg, "field 'filterViewBoatOffImg'");
  }

  /**
   * Nulls the same twenty fields that bind set; after this the target must not reach its views
   * through these fields.
   */
  @Override public void unbind(T target) {
    target.toolbar_actionbar = null;
    target.filterViewBusOff = null;
    target.filterViewBusOn = null;
    target.filterViewBusSelector = null;
    target.filterViewRailwayOff = null;
    target.filterViewRailwayOn = null;
    target.filterViewRailwaySelector = null;
    target.filterViewSubwayOff = null;
    target.filterViewSubwayOn = null;
    target.filterViewSubwaySelector = null;
    target.filterViewBoatOff = null;
    target.filterViewBoatOn = null;
    target.filterViewBoatSelector = null;
    target.filterDate = null;
    target.filterApply = null;
    target.filterDateContainer = null;
    target.filterViewBusOffImg = null;
    target.filterViewRailwayOffImg = null;
    target.filterViewSubwayOffImg = null;
    target.filterViewBoatOffImg = null;
  }
}
