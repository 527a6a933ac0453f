package ch.tchat.nearbystop.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class NewTravelFilterActivity$$ViewBinder<T extends NewTravelFilterActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up, then cast to the field's declared type; a type mismatch is reported
    // with the same field text, so the number and text must stay paired.
    view = finder.findRequiredView(source, 2131558547, "field 'toolbar_actionbar'");
    target.toolbar_actionbar = finder.castView(view, 2131558547, "field 'toolbar_actionbar'");
    view = finder.findRequiredView(source, 2131558564, "field 'filterViewBusOff'");
    target.filterViewBusOff = finder.castView(view, 2131558564, "field 'filterViewBusOff'");
    view = finder.findRequiredView(source, 2131558566, "field 'filterViewBusOn'");
    target.filterViewBusOn = finder.castView(view, 2131558566, "field 'filterViewBusOn'");
    view = finder.findRequiredView(source, 2131558563, "field 'filterViewBusSelector'");
    target.filterViewBusSelector = finder.castView(view, 2131558563, "field 'filterViewBusSelector'");
    view = finder.findRequiredView(source, 2131558568, "field 'filterViewRailwayOff'");
    target.filterViewRailwayOff = finder.castView(view, 2131558568, "field 'filterViewRailwayOff'");
    view = finder.findRequiredView(source, 2131558570, "field 'filterViewRailwayOn'");
    target.filterViewRailwayOn = finder.castView(view, 2131558570, "field 'filterViewRailwayOn'");
    view = finder.findRequiredView(source, 2131558567, "field 'filterViewRailwaySelector'");
    target.filterViewRailwaySelector = finder.castView(view, 2131558567, "field 'filterViewRailwaySelector'");
    view = finder.findRequiredView(source, 2131558572, "field 'filterViewSubwayOff'");
    target.filterViewSubwayOff = finder.castView(view, 2131558572, "field 'filterViewSubwayOff'");
    view = finder.findRequiredView(source, 2131558574, "field 'filterViewSubwayOn'");
    target.filterViewSubwayOn = finder.castView(view, 2131558574, "field 'filterViewSubwayOn'");
    view = finder.findRequiredView(source, 2131558571, "field 'filterViewSubwaySelector'");
    target.filterViewSubwaySelector = finder.castView(view, 2131558571, "field 'filterViewSubwaySelector'");
    view = finder.findRequiredView(source, 2131558576, "field 'filterViewBoatOff'");
    target.filterViewBoatOff = finder.castView(view, 2131558576, "field 'filterViewBoatOff'");
    view = finder.findRequiredView(source, 2131558578, "field 'filterViewBoatOn'");
    target.filterViewBoatOn = finder.castView(view, 2131558578, "field 'filterViewBoatOn'");
    view = finder.findRequiredView(source, 2131558575, "field 'filterViewBoatSelector'");
    target.filterViewBoatSelector = finder.castView(view, 2131558575, "field 'filterViewBoatSelector'");
    view = finder.findRequiredView(source, 2131558580, "field 'filterDate'");
    target.filterDate = finder.castView(view, 2131558580, "field 'filterDate'");
    view = finder.findRequiredView(source, 2131558581, "field 'filterApply'");
    target.filterApply = finder.castView(view, 2131558581, "field 'filterApply'");
    view = finder.findRequiredView(source, 2131558579, "field 'filterDateContainer'");
    target.filterDateContainer = finder.castView(view, 2131558579, "field 'filterDateContainer'");
    // These are the image views inside the Off containers, separate from the containers bound
    // above; onCreate sets their alpha.
    view = finder.findRequiredView(source, 2131558565, "field 'filterViewBusOffImg'");
    target.filterViewBusOffImg = finder.castView(view, 2131558565, "field 'filterViewBusOffImg'");
    view = finder.findRequiredView(source, 2131558569, "field 'filterViewRailwayOffImg'");
    target.filterViewRailwayOffImg = finder.castView(view, 2131558569, "field 'filterViewRailwayOffImg'");
    view = finder.findRequiredView(source, 2131558573, "field 'filterViewSubwayOffImg'");
    target.filterViewSubwayOffImg = finder.castView(view, 2131558573, "field 'filterViewSubwayOffImg'");
    view = finder.findRequiredView(source, 2131558577, "field 'filterViewBoatOffImg'");
    target.filterViewBoatOffImg = finder.castView(view, 2131558577, "field 'filterViewBoatOffImg'");
  }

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
