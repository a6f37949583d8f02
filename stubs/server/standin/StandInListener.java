// Stand-in for the app's SOAP services: starts it once for the whole test run.
package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire runs this listener in the test JVM's own class loader, outside Robolectric's sandbox,
 * so the stand-in serves with the JDK's TLS while the app's code runs in the sandbox.
 */
public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        SoapStandIn.start();
    }
}
