/*
 * Offers two mutually exclusive buttons, sales and after-sales, and records the pick as a
 * SalesType on the injected VideoUploadContainer. On creation the step injects its dependencies,
 * then inflates and binds the layout. It then replays any type already stored in the container so
 * the buttons match it. Each click marks one button as selected, disabled and checked and resets
 * the other. The step lets the flow continue only once a type is stored.
 */
package co.uk.fenrevan.viewmyauto.fragments.steps;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.helpers.LoginHelper;
import co.uk.fenrevan.viewmyauto.model.SalesType;
import co.uk.fenrevan.viewmyauto.services.VideoUploadContainer;

import com.google.inject.Inject;

import roboguice.RoboGuice;

import uk.co.fenrevan.materialstepper.steps.Step;

public class SalesTypeStep extends Step {

    private final String TAG = getClass().getSimpleName();

    @Inject
    VideoUploadContainer container;

    @Inject
    LoginHelper loginHelper;

    @BindView(R.id.sales_btn)
    Button salesBtn;

    @BindView(R.id.after_sales_btn)
    Button afterSalesBtn;

    @Inject
    Context context;

    /**
     * Inside this method the container parameter is the parent ViewGroup, which shadows the
     * injected VideoUploadContainer field that checkSalesTypeBtn() reads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come first, because checkSalesTypeBtn() below reads the container field.
        RoboGuice.getInjector(getActivity().getApplicationContext()).injectMembers(this);
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_sales_mode, container, false);
        // Binding must precede checkSalesTypeBtn(), since sales() and afterSales() touch salesBtn
        // and afterSalesBtn.
        ButterKnife.bind(this, rootView);

        checkSalesTypeBtn();

        return rootView;
    }

    /**
     * Leaves both buttons unchanged when the container holds null. Replaying sales() or
     * afterSales() also writes the same type back to the container.
     */
    private void checkSalesTypeBtn() {
        if(SalesType.SALES.equals(container.getSalesType())) {
            sales();
        }
        if(SalesType.AFTER_SALES.equals(container.getSalesType())) {
            afterSales();
        }
    }

    @OnClick(R.id.sales_btn)
    public void sales() {
        salesBtn.setSelected(true);
        // Disabling the chosen button stops it from being clicked again while it is selected. The
        // check icon goes in the right-hand slot, and 0 leaves the other slots empty.
        salesBtn.setEnabled(false);
        salesBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_navigation_check, 0);

        afterSalesBtn.setSelected(false);
        afterSalesBtn.setEnabled(true);
        afterSalesBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);

        this.container.setSalesType(SalesType.SALES);
    }

    @OnClick(R.id.after_sales_btn)
    public void afterSales() {
        afterSalesBtn.setSelected(true);
        afterSalesBtn.setEnabled(false);
        afterSalesBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_navigation_check, 0);

        salesBtn.setSelected(false);
        salesBtn.setEnabled(true);
        salesBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);

        this.container.setSalesType(SalesType.AFTER_SALES);
    }

    @Override
    public boolean nextIf() {
        // True for either stored type, and false while nothing has been chosen.
        return (container.getSalesType() != null);
    }

    @Override
    public String error() {
        return context.getString(R.string.sales_type_not_selected);
    }
}
