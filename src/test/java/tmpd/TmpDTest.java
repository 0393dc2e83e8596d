package tmpd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.selleria.mycoupon.R;
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupWindow;

@RunWith(RobolectricTestRunner.class)
public class TmpDTest {
    @Test
    public void anchor() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TeltetiaDetailActivity.class).putExtra("_ACTION_TELTETIA_ITEM_ID", 1L);
        TeltetiaDetailActivity a = Robolectric.buildActivity(TeltetiaDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ANCHOR use=" + a.findViewById(R.id.action_use) + " unuse=" + a.findViewById(R.id.action_unuse) + " popup=" + ShadowPopupWindow.class);
        System.out.println("ANCHOR menu=" + a.binding.toolbar.getMenu().size());
    }
}
