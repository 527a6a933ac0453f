package ch.tchat.nearbystop.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds each view field of NewTravelActivity from source. findRequiredView fails when a view is
 * missing, and the quoted text names the field in that failure.
 */
public class NewTravelActivity$$ViewBinder<T extends NewTravelActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up, then cast to the field's declared type with the same id, so a
    // missing view or a wrong type reports that field.
    view = finder.findRequiredView(source, 2131558547, "field 'toolbar_actionbar'");
    target.toolbar_actionbar = finder.castView(view, 2131558547, "field 'toolbar_actionbar'");
    view = finder.findRequiredView(source, 2131558599, "field 'stationName'");
    target.stationName = finder.castView(view, 2131558599, "field 'stationName'");
    view = finder.findRequiredView(source, 2131558598, "field 'stationStartNewTravel'");
    target.stationStartNewTravel = finder.castView(view, 2131558598, "field 'stationStartNewTravel'");
    view = finder.findRequiredView(source, 2131558606, "field 'departureTime'");
    target.departureTime = finder.castView(view, 2131558606, "field 'departureTime'");
    view = finder.findRequiredView(source, 2131558607, "field 'lhour'");
    target.lhour = finder.castView(view, 2131558607, "field 'lhour'");
    view = finder.findRequiredView(source, 2131558593, "field 'listViewDeparture'");
    target.listViewDeparture = finder.castView(view, 2131558593, "field 'listViewDeparture'");
    view = finder.findRequiredView(source, 2131558561, "field 'drawer'");
    target.drawer = finder.castView(view, 2131558561, "field 'drawer'");
    view = finder.findRequiredView(source, 2131558562, "field 'navView'");
    target.navView = finder.castView(view, 2131558562, "field 'navView'");
    view = finder.findRequiredView(source, 2131558600, "field 'myLocation'");
    target.myLocation = finder.castView(view, 2131558600, "field 'myLocation'");
    view = finder.findRequiredView(source, 2131558596, "field 'homeTopContainer'");
    target.homeTopContainer = finder.castView(view, 2131558596, "field 'homeTopContainer'");
    view = finder.findRequiredView(source, 2131558594, "field 'homeTopBlur'");
    target.homeTopBlur = finder.castView(view, 2131558594, "field 'homeTopBlur'");
    view = finder.findRequiredView(source, 2131558609, "field 'errorPlaceImg'");
    target.errorPlaceImg = finder.castView(view, 2131558609, "field 'errorPlaceImg'");
    view = finder.findRequiredView(source, 2131558610, "field 'errorPlaceText1'");
    target.errorPlaceText1 = finder.castView(view, 2131558610, "field 'errorPlaceText1'");
    view = finder.findRequiredView(source, 2131558611, "field 'errorPlaceText2'");
    target.errorPlaceText2 = finder.castView(view, 2131558611, "field 'errorPlaceText2'");
    view = finder.findRequiredView(source, 2131558608, "field 'errorPlace'");
    target.errorPlace = finder.castView(view, 2131558608, "field 'errorPlace'");
    view = finder.findRequiredView(source, 2131558603, "field 'stationNameTo'");
    target.stationNameTo = finder.castView(view, 2131558603, "field 'stationNameTo'");
    view = finder.findRequiredView(source, 2131558602, "field 'stationStartNewTravelTo'");
    target.stationStartNewTravelTo = finder.castView(view, 2131558602, "field 'stationStartNewTravelTo'");
    view = finder.findRequiredView(source, 2131558604, "field 'swapLocation'");
    target.swapLocation = finder.castView(view, 2131558604, "field 'swapLocation'");
    view = finder.findRequiredView(source, 2131558605, "field 'travelClearImageTo'");
    target.travelClearImageTo = finder.castView(view, 2131558605, "field 'travelClearImageTo'");
    view = finder.findRequiredView(source, 2131558601, "field 'homeTopToContainer'");
    target.homeTopToContainer = finder.castView(view, 2131558601, "field 'homeTopToContainer'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views. Code reached after this,
   * such as showError, sees null fields.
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
