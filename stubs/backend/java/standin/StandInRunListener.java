/*
 * Starts the backend stand-in once per test JVM, before the first test and outside Robolectric's
 * sandbox (surefire's listener, see pom.xml).
 */
package standin;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class StandInRunListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StandInServer.startOnce();
    }

    @Override
    public void testRunFinished(Result result) {
        StandInServer.stopIfStarted();
    }
}
