/*
 * Walks every field of the generated resource classes, checks each id resolves to its expected
 * package, type and name, then loads it by type. Layouts are inflated into a shared list that
 * later id checks search, so the class order matters.
 */
package com.velvonex.h5shellsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.R.attr;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The FrameLayout lets the root's layout parameters resolve, but attachToRoot is false, so the
     * layout's own root view is returned.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
    }

    @Test
    public void everyConstantNamesAResourceThatLoads() throws Exception {
        int[] items = {attr.background, attr.textColor, attr.padding, attr.scaleType, attr.windowBackground};
        var theme = context.getResources().newTheme();
        var screens = new ArrayList<View>();
        int[] pressed = {attr.state_pressed};
        int changedWhenPressed = 0;
        // layout must come before id, or the screens list would still be empty when ids are
        // searched.
        for (var type : new Class<?>[] {R.color.class, R.drawable.class, R.string.class, R.style.class,
                R.layout.class, R.id.class}) {
            for (var field : type.getFields()) {
                int id = field.getInt(null);
                String name = "com.velvonex.h5shellsdk:" + type.getSimpleName() + "/" + field.getName();
                assertEquals(name, context.getResources().getResourceName(id));
                switch (type.getSimpleName()) {
                    case "color" -> context.getColor(id);
                    case "string" -> assertTrue(name, context.getString(id).length() > 0);
                    // getIndexCount counts how many of the five listed attributes the style sets,
                    // so a style setting none of them fails.
                    case "style" -> assertTrue(name, theme.obtainStyledAttributes(id, items).getIndexCount() > 0);
                    case "layout" -> screens.add(inflate(id));
                    case "id" -> assertTrue(name, screens.stream().anyMatch(screen -> screen.findViewById(id) != null));
                    // Only drawables reach the default branch; setState returns true when the
                    // drawable changes for the pressed state.
                    default -> changedWhenPressed += context.getDrawable(id).setState(pressed) ? 1 : 0;
                }
            }
        }
        // Exactly seven drawables must react to being pressed.
        assertEquals(7, changedWhenPressed);
        View login = inflate(R.layout.jh_fragment_login);
        assertTrue(login.findViewById(R.id.jh_login_edit_text_password) instanceof EditText);
        assertTrue(login.findViewById(R.id.jh_login_checkbox_keep_pwd) instanceof CheckBox);
        assertTrue(inflate(R.layout.h5_wv) instanceof WebView);
    }
}
