package tmpwarm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WarmTest {
  @Test public void warm() { org.junit.Assert.assertNotNull(RuntimeEnvironment.getApplication().getString(com.example.uephone.launcher.R.string.ok)); }
}
