package com.xiaomi.tinygame.net.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.xiaomi.tinygame.proto.page.Page.HotWordsModule;
import com.xiaomi.tinygame.proto.page.Page.MenuModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A page response read from JSON keeps the modules whose type it knows, each with its decoded
 * data; it survives the Parcel bytes the recommend cache keeps; its codes decide success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageRspTest {

    private static final String PAGE = "{\"errCode\":0,\"errMsg\":\"ok\",\"isLastPage\":true,\"pageId\":7,"
            + "\"moduleList\":["
            + "{\"moduleType\":8,\"moduleId\":3,\"moduleName\":\"Hot\",\"data\":{\"hotWords\":[{\"words\":\"puzzle\",\"icon\":\"i\"}]}},"
            + "{\"moduleType\":99,\"moduleId\":4,\"moduleName\":\"Unknown\"}]}";

    @Test
    public void jsonPageKeepsKnownModulesWithTheirData() {
        GLinkData<PageRsp> link = RequestEntitiesKt.toLinkPageRsp(PAGE, "tinygame.page.home");

        assertTrue(link.isSuccessful());
        PageRsp page = link.getData();
        assertEquals(7, page.getPageId());
        assertTrue(page.isLastPage());
        assertEquals(1, page.getModuleList().size());
        PageItem<?> item = page.getModuleList().get(0);
        assertTrue(item instanceof HotwordsPageItem);
        assertEquals("puzzle", ((HotWordsModule) item.getData()).getHotWords(0).getWords());
    }

    @Test
    public void menuItemsWithoutActionOrTypeAreKeptAndUnknownBackgroundsDropped() {
        String page = "{\"errCode\":0,\"pageId\":8,\"moduleList\":[{\"moduleType\":13,\"moduleId\":5,"
                + "\"background\":[{\"backgroundPic\":\"p9\",\"backgroundType\":9},{\"backgroundPic\":\"p1\",\"backgroundType\":1}],"
                + "\"data\":{\"menus\":[{\"title\":\"Puzzles\"},{\"title\":\"Pool\",\"action\":{\"actionTarget\":\"pool-1\"}}]}}]}";

        PageItem<?> item = RequestEntitiesKt.toLinkPageRsp(page, "").getData().getModuleList().get(0);
        MenuModule menu = (MenuModule) item.getData();
        assertEquals("Puzzles", menu.getMenus(0).getTitle());
        assertFalse(menu.getMenus(0).hasAction());
        assertEquals("pool-1", menu.getMenus(1).getAction().getActionTarget());
        assertEquals(1, item.getBackground().size());
        assertEquals("p1", item.getBackground().get(0).getBackgroundPic());
    }

    @Test
    public void pageSurvivesTheParcelBytesOfTheCache() {
        PageRsp page = RequestEntitiesKt.toLinkPageRsp(PAGE, "").getData();
        Parcel out = Parcel.obtain();
        page.writeToParcel(out, 0);
        byte[] bytes = out.marshall();
        out.recycle();

        Parcel in = Parcel.obtain();
        in.unmarshall(bytes, 0, bytes.length);
        in.setDataPosition(0);
        PageRsp read = PageRsp.CREATOR.createFromParcel(in);
        in.recycle();

        assertEquals(7, read.getPageId());
        assertEquals("Hot", read.getModuleList().get(0).getModuleName());
        assertEquals("puzzle", ((HotWordsModule) read.getModuleList().get(0).getData()).getHotWords(0).getWords());
    }

    @Test
    public void emptyOrFailedResponsesAreNotSuccessful() {
        GLinkData<PageRsp> empty = RequestEntitiesKt.toLinkPageRsp("", "");
        assertFalse(empty.isSuccessful());
        assertEquals(-100, empty.getFailedCode());
        assertNull(empty.getData());

        GLinkData<PageRsp> failed = RequestEntitiesKt.toLinkPageRsp("{\"errCode\":11102,\"errMsg\":\"no more\"}", "");
        assertFalse(failed.isSuccessful());
        assertEquals(11102, failed.getFailedCode());
        assertEquals("no more", failed.getErrMsg());
    }
}
