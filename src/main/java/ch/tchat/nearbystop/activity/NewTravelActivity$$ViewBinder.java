/*
 * Connects the views of NewTravelActivity's layout to its fields and later drops them. bind looks
 * up each view by resource id in the given source and assigns it, cast to the field's type, to the
 * matching field of the target. unbind sets those same twenty fields back to null. The description
 * string passed with each id names the field, so a lookup or cast failure can report which field
 * went wrong.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.tchat.nearbystop.R;

/**
 * Generic over subclasses of NewTravelActivity, so the same binder fills the fields such an
 * activity inherits. homeToDivider is not among them; onCreate finds it by hand in the list
 * header.
 */
public class NewTravelActivity$$ViewBinder<T extends NewTravelActivity> implements ViewBinder<T> {
  /**
   * Each step is a required lookup followed by a cast. findRequiredView fails with the description
   * when the id is absent from source, and castView fails with it when the view has another type.
   * A layout missing any of these ids therefore stops binding at that field. The single local view
   * is reused for every step. For ButterKnife.bind(this), source is the activity itself.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    target.toolbar_actionbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    view = finder.findRequiredView(source, R.id.newTravelStationName, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.newTravelStationName, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.stationStartNewTravel, "field 'stationStartNewTravel'");
    target.stationStartNewTravel = finder.castView(view, R.id.stationStartNewTravel, "field 'stationStartNewTravel'");
    view = finder.findRequiredView(source, R.id.departureTime, "field 'departureTime'");
    target.departureTime = finder.castView(view, R.id.departureTime, "field 'departureTime'");
    view = finder.findRequiredView(source, R.id.lhour, "field 'lhour'");
    target.lhour = finder.castView(view, R.id.lhour, "field 'lhour'");
    view = finder.findRequiredView(source, R.id.transportsListView, "field 'listViewDeparture'");
    target.listViewDeparture = finder.castView(view, R.id.transportsListView, "field 'listViewDeparture'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navView'");
    target.navView = finder.castView(view, R.id.nav_view, "field 'navView'");
    view = finder.findRequiredView(source, R.id.location, "field 'myLocation'");
    target.myLocation = finder.castView(view, R.id.location, "field 'myLocation'");
    view = finder.findRequiredView(source, R.id.homeTopContainer, "field 'homeTopContainer'");
    target.homeTopContainer = finder.castView(view, R.id.homeTopContainer, "field 'homeTopContainer'");
    view = finder.findRequiredView(source, R.id.homeTopBlur, "field 'homeTopBlur'");
    target.homeTopBlur = finder.castView(view, R.id.homeTopBlur, "field 'homeTopBlur'");
    view = finder.findRequiredView(source, R.id.error_place_img, "field 'errorPlaceImg'");
    target.errorPlaceImg = finder.castView(view, R.id.error_place_img, "field 'errorPlaceImg'");
    view = finder.findRequiredView(source, R.id.error_place_text_1, "field 'errorPlaceText1'");
    target.errorPlaceText1 = finder.castView(view, R.id.error_place_text_1, "field 'errorPlaceText1'");
    view = finder.findRequiredView(source, R.id.error_place_text_2, "field 'errorPlaceText2'");
    target.errorPlaceText2 = finder.castView(view, R.id.error_place_text_2, "field 'errorPlaceText2'");
    view = finder.findRequiredView(source, R.id.error_place, "field 'errorPlace'");
    target.errorPlace = finder.castView(view, R.id.error_place, "field 'errorPlace'");
    view = finder.findRequiredView(source, R.id.stationNameTo, "field 'stationNameTo'");
    target.stationNameTo = finder.castView(view, R.id.stationNameTo, "field 'stationNameTo'");
    view = finder.findRequiredView(source, R.id.stationStartNewTravelTo, "field 'stationStartNewTravelTo'");
    target.stationStartNewTravelTo = finder.castView(view, R.id.stationStartNewTravelTo, "field 'stationStartNewTravelTo'");
    view = finder.findRequiredView(source, R.id.swapLocation, "field 'swapLocation'");
    target.swapLocation = finder.castView(view, R.id.swapLocation, "field 'swapLocation'");
    view = finder.findRequiredView(source, R.id.travelClearImageTo, "field 'travelClearImageTo'");
    target.travelClearImageTo = finder.castView(view, R.id.travelClearImageTo, "field 'travelClearImageTo'");
    view = finder.findRequiredView(source, R.id.homeTopToContainer, "field 'homeTopToContainer'");
    target.homeTopToContainer = finder.castView(view, R.id.homeTopToContainer, "field 'homeTopToContainer'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so the target keeps no references
   * to these views. Every other field on the target, including homeToDivider, is left as it is.
   */
  @Override public void unbind(T target) {
    target.toolbar_actionbar = null;
    target.stationName = null;
    target.stationStartNewTravel = null;
    target.departureTime = null;
    target.lhour = null;
    target.listViewDeparture = null;
    target.drawer = null;
    target.navView = null;
    target.myLocation = null;
    target.homeTopContainer = null;
    target.homeTopBlur = null;
    target.errorPlaceImg = null;
    target.errorPlaceText1 = null;
    target.errorPlaceText2 = null;
    target.errorPlace = null;
    target.stationNameTo = null;
    target.stationStartNewTravelTo = null;
    target.swapLocation = null;
    target.travelClearImageTo = null;
    target.homeTopToContainer = null;
  }
}
