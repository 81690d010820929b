/*
 * Records, as plain class and member name strings, which classes take Guice @Inject members and
 * which types may be bound, by filling maps and sets that the caller passes in. Each fill method
 * adds to its argument and returns nothing, so the caller owns the collections and can call the
 * methods in any order. The field and constructor methods share one shape: they fetch or create
 * the inner map under the Inject annotation name, then put one new set per class. The class names
 * listed as holding injection points equal the keys of the field map, so these lists have to be
 * edited together.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

/**
 * Summary of the @Inject injection points and bindable classes of this project.
 */
public class AnnotationDatabaseImpl extends AnnotationDatabase {

    /**
     * Adds one entry per class under the Inject annotation name, mapping the fully qualified class
     * name to the names of its injected fields. An inner map already present is extended rather
     * than replaced. A class key that is already present has its field set replaced by put, not
     * merged.
     */
    @Override
    public void fillAnnotationClassesAndFieldsNames(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToFieldSet) {

        // The outer map is keyed by the annotation's fully qualified name as a string, not by a
        // Class object, so the literal must match exactly.
        final String annotationClassName = "com.google.inject.Inject";

        Map<String, Set<String>> mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(annotationClassName);

        // A null from get means no inner map exists yet. Creating and registering it here lets the
        // puts below work on an empty outer map as well as on a partly filled one.
        if (mapClassWithInjectionNameToFieldSet == null) {
            mapClassWithInjectionNameToFieldSet = new HashMap<>();
            mapAnnotationToMapClassWithInjectionNameToFieldSet.put(annotationClassName, mapClassWithInjectionNameToFieldSet);
        }

        Set<String> setFields;
        // Each class gets its own new set, because reusing one instance would make every class
        // share, and grow, the same field list.
        setFields = new HashSet<>();
        setFields.add("container");
        setFields.add("context");
        // For example, after this put the inner map returns {container, context} for
        // CarDetailsStep, in no fixed order since the set is a HashSet.
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.fragments.steps.CarDetailsStep", setFields);

        setFields = new HashSet<>();
        setFields.add("carDetailsStep");
        setFields.add("loginHelper");
        setFields.add("customerDetailsStep");
        setFields.add("salesTypeStep");
        setFields.add("addVideoStep");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.adapters.StepperAdapter", setFields);

        setFields = new HashSet<>();
        setFields.add("container");
        setFields.add("bus");
        setFields.add("loginHelper");
        setFields.add("videoHelper");
        setFields.add("api");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.services.VideoProcessingService", setFields);

        setFields = new HashSet<>();
        setFields.add("loginPresenter");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.activities.LoginActivity", setFields);

        setFields = new HashSet<>();
        setFields.add("loginHelper");
        setFields.add("api");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.activities.SelectUserActivity", setFields);

        setFields = new HashSet<>();
        setFields.add("bookMyGarageApi");
        setFields.add("loginHelper");
        setFields.add("context");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.mvp.presenters.LoginPresenter", setFields);

        setFields = new HashSet<>();
        setFields.add("adapter");
        setFields.add("videoContainer");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.activities.AddCostDetailsActivity", setFields);

        setFields = new HashSet<>();
        setFields.add("container");
        setFields.add("bus");
        setFields.add("loginHelper");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.activities.StepperActivity", setFields);

        setFields = new HashSet<>();
        setFields.add("bus");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.receivers.CancelUploadReceiver", setFields);

        setFields = new HashSet<>();
        setFields.add("bus");
        setFields.add("adapter");
        setFields.add("videoPresenter");
        setFields.add("loginHelper");
        setFields.add("context");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.fragments.steps.AddVideoStep", setFields);

        setFields = new HashSet<>();
        setFields.add("container");
        setFields.add("bus");
        setFields.add("videoHelper");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.activities.VideoUploadingActivity", setFields);

        setFields = new HashSet<>();
        setFields.add("sharedPreferences");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.helpers.PreferencesHelper", setFields);

        setFields = new HashSet<>();
        setFields.add("bus");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.services.VideoUploadContainer", setFields);

        setFields = new HashSet<>();
        setFields.add("container");
        setFields.add("context");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.adapters.VideoListAdapter", setFields);

        setFields = new HashSet<>();
        setFields.add("container");
        setFields.add("loginHelper");
        setFields.add("context");
        setFields.add("api");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.fragments.steps.CustomerDetailsStep", setFields);

        setFields = new HashSet<>();
        setFields.add("bus");
        setFields.add("videoContainer");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.mvp.presenters.AddVideoPresenter", setFields);

        setFields = new HashSet<>();
        setFields.add("container");
        setFields.add("loginHelper");
        setFields.add("context");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.fragments.steps.SalesTypeStep", setFields);

        setFields = new HashSet<>();
        // Field names belong to each class: here the name is preferences, while the
        // PreferencesHelper entry uses sharedPreferences. A name must therefore be taken from the
        // class it is listed under, and nothing here checks it against that class.
        setFields.add("preferences");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.helpers.LoginHelper", setFields);

        setFields = new HashSet<>();
        setFields.add("container");
        mapClassWithInjectionNameToFieldSet.put("co.uk.fenrevan.viewmyauto.activities.PlayVideoActivity", setFields);
    }

    /**
     * Adds nothing, so no inner map is created under the Inject name for methods, and that key
     * keeps whatever the caller's map already held, possibly nothing.
     */
    @Override
    public void fillAnnotationClassesAndMethods(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToMethodsSet) {
    }

    /**
     * Follows the same fetch-or-create steps as the field method, but each set holds constructor
     * descriptors instead of field names. Only two classes are listed here, and both also appear
     * in the field map.
     */
    @Override
    public void fillAnnotationClassesAndConstructors(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToConstructorsSet) {

        final String annotationClassName = "com.google.inject.Inject";

        Map<String, Set<String>> mapClassWithInjectionNameToConstructorSet = mapAnnotationToMapClassWithInjectionNameToConstructorsSet.get(annotationClassName);

        // Without this step, the first put below would run against a null inner map on an empty
        // outer map and throw a NullPointerException.
        if (mapClassWithInjectionNameToConstructorSet == null) {
            mapClassWithInjectionNameToConstructorSet = new HashMap<>();
            mapAnnotationToMapClassWithInjectionNameToConstructorsSet.put(annotationClassName, mapClassWithInjectionNameToConstructorSet);
        }

        Set<String> setConstructors;
        setConstructors = new HashSet<>();
        // The descriptor is the JVM constructor name <init> followed by parameter type names after
        // colons. This one names a constructor that takes a single android.content.Context.
        setConstructors.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("co.uk.fenrevan.viewmyauto.services.VideoUploadContainer", setConstructors);

        setConstructors = new HashSet<>();
        setConstructors.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("co.uk.fenrevan.viewmyauto.mvp.presenters.AddVideoPresenter", setConstructors);
    }

    /**
     * Lists the 19 classes that declare injection points. This set equals the keys of the field
     * map, which already include the two classes from the constructor map.
     */
    @Override
    public void fillClassesContainingInjectionPointSet(HashSet<String> classesContainingInjectionPointsSet) {
        // Adding an existing name to a HashSet changes nothing, so repeated names, or running this
        // method twice, leave the set as it is.
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.fragments.steps.CarDetailsStep");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.adapters.StepperAdapter");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.services.VideoProcessingService");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.activities.LoginActivity");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.activities.SelectUserActivity");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.mvp.presenters.LoginPresenter");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.activities.AddCostDetailsActivity");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.activities.StepperActivity");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.receivers.CancelUploadReceiver");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.fragments.steps.AddVideoStep");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.activities.VideoUploadingActivity");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.helpers.PreferencesHelper");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.services.VideoUploadContainer");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.adapters.VideoListAdapter");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.fragments.steps.CustomerDetailsStep");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.mvp.presenters.AddVideoPresenter");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.fragments.steps.SalesTypeStep");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.helpers.LoginHelper");
        classesContainingInjectionPointsSet.add("co.uk.fenrevan.viewmyauto.activities.PlayVideoActivity");
    }

    /**
     * Lists the types that may be bound for injection. These include android.content.Context, the
     * parameter type of both listed constructors, and CostsAdapter, which has no injection points
     * of its own here.
     */
    @Override
    public void fillBindableClasses(HashSet<String> injectedClasses) {
        injectedClasses.add("co.uk.fenrevan.viewmyauto.fragments.steps.CarDetailsStep");
        injectedClasses.add("android.content.Context");
        injectedClasses.add("co.uk.fenrevan.viewmyauto.api.BookMyGarageApi");
        injectedClasses.add("co.uk.fenrevan.viewmyauto.helpers.VideoHelper");
        injectedClasses.add("com.squareup.otto.Bus");
        injectedClasses.add("co.uk.fenrevan.viewmyauto.mvp.presenters.LoginPresenter");
        injectedClasses.add("co.uk.fenrevan.viewmyauto.fragments.steps.AddVideoStep");
        injectedClasses.add("co.uk.fenrevan.viewmyauto.services.VideoUploadContainer");
        injectedClasses.add("android.content.SharedPreferences");
        injectedClasses.add("co.uk.fenrevan.viewmyauto.adapters.CostsAdapter");
        injectedClasses.add("co.uk.fenrevan.viewmyauto.fragments.steps.CustomerDetailsStep");
        injectedClasses.add("co.uk.fenrevan.viewmyauto.adapters.VideoListAdapter");
        injectedClasses.add("co.uk.fenrevan.viewmyauto.mvp.presenters.AddVideoPresenter");
        injectedClasses.add("co.uk.fenrevan.viewmyauto.helpers.LoginHelper");
        injectedClasses.add("co.uk.fenrevan.viewmyauto.fragments.steps.SalesTypeStep");
        // The fragment manager types are added only when the matching FragmentUtil flag is true at
        // the time of the call, so the contents of this set depend on those flags.
        if (FragmentUtil.hasNative) {
            injectedClasses.add("android.app.FragmentManager");
        }
        // This flag is checked independently of the native one, so both managers, one of them or
        // neither may end up in the set.
        if (FragmentUtil.hasSupport) {
            injectedClasses.add("android.support.v4.app.FragmentManager");
        }
    }

}
