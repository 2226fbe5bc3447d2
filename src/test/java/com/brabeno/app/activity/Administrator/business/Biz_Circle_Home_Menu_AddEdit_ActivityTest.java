/*
 * Opens the home menu entry editor for an existing industry entry, answers its type picker with
 * another type, and saves. The picker's started intent is taken from the shadow and answered with
 * a result carrying the new type's id and name. The industry returned on save must carry the
 * picked id, i3, in place of the entry's own i2.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.Activity;
import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Industry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A home menu entry of the business circle: the type picked for it goes back with the entry. */
@RunWith(RobolectricTestRunner.class)
public class Biz_Circle_Home_Menu_AddEdit_ActivityTest {

    @Test
    public void thePickedTypeGoesBackWithTheEntry() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        Industry entry = new Industry();
        entry.setId("i2");
        entry.setName("Noodles");
        entry.setDescription("Hot noodles");
        ImageDetail icon = new ImageDetail();
        icon.setUrl("http://127.0.0.1/l.png");
        ImageContainer image = new ImageContainer();
        image.setLarge(icon);
        // The entry carries a single image holding a large icon whose URL points at the local
        // address.
        entry.setImage(new ImageContainer[]{image});
        Biz_Circle_Home_Menu_AddEdit_Activity edit = Robolectric.buildActivity(Biz_Circle_Home_Menu_AddEdit_Activity.class,
                new Intent().putExtra("ad", entry).putExtra("position", 0)).setup().get();

        AdminTesting.tap(edit.findViewById(R.id.biz_type_setted));
        ShadowActivity shadow = shadowOf(edit);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("ManageTypeId", "i3").putExtra("ManageTypeName", "Fast food"));
        // Save is tapped only after the picker's result has been delivered, so the returned
        // industry can reflect the pick.
        AdminTesting.tap(edit.findViewById(R.id.rightText));
        Industry returned = (Industry) shadow.getResultIntent().getSerializableExtra("industry");
        assertEquals("i3", returned.getId());
    }
}
