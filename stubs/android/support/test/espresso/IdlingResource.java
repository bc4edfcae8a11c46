// Stand-in for Espresso's IdlingResource (com.android.support.test.espresso:espresso-idling-resource,
// not served by Maven Central): a resource a UI test waits on until it is idle.
package android.support.test.espresso;

public interface IdlingResource {

    String getName();

    boolean isIdleNow();

    void registerIdleTransitionCallback(ResourceCallback callback);

    interface ResourceCallback {
        void onTransitionToIdle();
    }
}
