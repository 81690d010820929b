/*
 * Binds the two buttons of SalesTypeStep. The constructor finds each required view by id, stores
 * it on the target, routes its clicks to sales() or afterSales(), and keeps the raw views for
 * cleanup. unbind() clears the target fields, detaches both listeners, and throws if it is called
 * twice.
 */
package co.uk.fenrevan.viewmyauto.fragments.steps;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import co.uk.fenrevan.viewmyauto.R;

public class SalesTypeStep_ViewBinding<T extends SalesTypeStep> implements Unbinder {
  protected T target;

  private View salesBtnView;

  private View afterSalesBtnView;

  public SalesTypeStep_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The same view serves as both the salesBtn field and the click source for sales(). A missing
    // id makes the lookup fail.
    View view = finder.findRequiredView(source, R.id.sales_btn, "field 'salesBtn' and method 'sales'");
    target.salesBtn = finder.castView(view, R.id.sales_btn, "field 'salesBtn'", Button.class);
    salesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sales();
      }
    });
    // The local view variable is reused for the second button once the first has been saved in
    // salesBtnView.
    view = finder.findRequiredView(source, R.id.after_sales_btn, "field 'afterSalesBtn' and method 'afterSales'");
    target.afterSalesBtn = finder.castView(view, R.id.after_sales_btn, "field 'afterSalesBtn'", Button.class);
    afterSalesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.afterSales();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.salesBtn = null;
    target.afterSalesBtn = null;

    // Detaching both listeners frees their references to target before the saved views are
    // dropped.
    salesBtnView.setOnClickListener(null);
    salesBtnView = null;
    afterSalesBtnView.setOnClickListener(null);
    afterSalesBtnView = null;

    this.target = null;
  }
}
