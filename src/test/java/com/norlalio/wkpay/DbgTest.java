package com.norlalio.wkpay;
import org.junit.Test;
import org.robolectric.Robolectric;
public class DbgTest extends AppTest {
  @Test public void t() {
    Robolectric.buildActivity(com.norlalio.wkpay.ui.activity.HomeActivity.class).setup();
  }
}
