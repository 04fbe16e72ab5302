/*
 * Binds the five label views and the map view of MapActivity to its fields by resource id, and
 * returns an InnerUnbinder built through createUnbinder. Every view is required, so the layout
 * must contain all six ids. Unbinding clears each bound field, and it may happen only once per
 * bind.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.label.LabelTextView;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so binding
    // stops at the first absent label.
    view = finder.findRequiredView(source, R.id.name_label, "field 'nameLabel'");
    target.nameLabel = finder.castView(view, R.id.name_label, "field 'nameLabel'");
    view = finder.findRequiredView(source, R.id.address_label, "field 'addressLabel'");
    target.addressLabel = finder.castView(view, R.id.address_label, "field 'addressLabel'");
    view = finder.findRequiredView(source, R.id.telephone_label, "field 'telephoneLabel'");
    target.telephoneLabel = finder.castView(view, R.id.telephone_label, "field 'telephoneLabel'");
    view = finder.findRequiredView(source, R.id.desc_label, "field 'descLabel'");
    target.descLabel = finder.castView(view, R.id.desc_label, "field 'descLabel'");
    view = finder.findRequiredView(source, R.id.date_label, "field 'dateLabel'");
    target.dateLabel = finder.castView(view, R.id.date_label, "field 'dateLabel'");
    view = finder.findRequiredView(source, R.id.mMapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mMapView, "field 'mapView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps only the target. No listeners are attached during binding, so clearing the fields is all
   * the cleanup needed.
   */
  protected static class InnerUnbinder<T extends MapActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can add its own cleanup while reusing this field clearing.
     */
    protected void unbind(T target) {
      target.nameLabel = null;
      target.addressLabel = null;
      target.telephoneLabel = null;
      target.descLabel = null;
      target.dateLabel = null;
      target.mapView = null;
    }
  }
}
