/*
 * Binds the station screen's toolbar, search field, result list, mic icon and nearby-results label
 * to the activity's fields by view id. On unbind it sets each of them back to null, so the
 * activity stops referencing its views.
 */
package ch.tchat.nearbystop.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.tchat.nearbystop.R;

public class StationActivity$$ViewBinder<T extends StationActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails, naming the quoted field, when the layout lacks the id;
    // castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    target.toolbar_actionbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    view = finder.findRequiredView(source, R.id.station_search_text, "field 'stationSearchText'");
    target.stationSearchText = finder.castView(view, R.id.station_search_text, "field 'stationSearchText'");
    view = finder.findRequiredView(source, R.id.station_listview, "field 'listViewStation'");
    target.listViewStation = finder.castView(view, R.id.station_listview, "field 'listViewStation'");
    view = finder.findRequiredView(source, R.id.station_mic, "field 'mic'");
    target.mic = finder.castView(view, R.id.station_mic, "field 'mic'");
    view = finder.findRequiredView(source, R.id.station_near_container, "field 'stationNearContainer'");
    target.stationNearContainer = finder.castView(view, R.id.station_near_container, "field 'stationNearContainer'");
  }

  /**
   * Must clear the same fields that bind sets, so a field added to one method belongs in the other
   * too.
   */
  @Override public void unbind(T target) {
    target.toolbar_actionbar = null;
    target.stationSearchText = null;
    target.listViewStation = null;
    target.mic = null;
    target.stationNearContainer = null;
  }
}
