package com.xiaomi.tinygame.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.UninitializedMessageException;
import com.xiaomi.tinygame.pbext.ProtoClassExtKt;
import com.xiaomi.tinygame.proto.common.Common;
import com.xiaomi.tinygame.proto.game.Game;
import com.xiaomi.tinygame.proto.page.Page;
import com.xiaomi.tinygame.proto.page.c2s.PageC2S;

import org.junit.Test;

/**
 * A home page as the server sends it: the game module travels as bytes inside its page module and
 * is parsed back by the module type's message class, as the page list does.
 */
public class ProtoRoundTripTest {

    private static Game.SimpleGame game(String... tags) {
        Game.SimpleGame.Builder builder = Game.SimpleGame.newBuilder().setGameId(42L).setGameName("Snake");
        for (int i = 0; i < tags.length; i++) {
            builder.addTag(Game.GameTag.newBuilder().setTagId(i + 1).setName(tags[i]));
        }
        return builder.build();
    }

    @Test
    public void homePageModuleCarriesGamesAndTags() throws Exception {
        Page.GameModule module = Page.GameModule.newBuilder()
                .addGameList(Page.GameModuleItem.newBuilder()
                        .setGame(game("Puzzle", "Casual"))
                        .setServer(Common.ServerInfo.newBuilder().setTraceId("t1")))
                .addDisplayTagType(Page.DisplayTagType.DTT_GAME_SCORE)
                .build();
        PageC2S.HomePageResp resp = PageC2S.HomePageResp.newBuilder()
                .addModuleList(Page.PageModule.newBuilder()
                        .setModuleType(2).setModuleId(7).setData(module.toByteString()))
                .setIsLastPage(true).setPageId(3)
                .build();

        PageC2S.HomePageResp parsed = PageC2S.HomePageResp.parseFrom(resp.toByteArray());
        Page.PageModule pageModule = parsed.getModuleList(0);
        Page.GameModule gameModule = Page.GameModule.parseFrom(pageModule.getData());
        Game.SimpleGame parsedGame = gameModule.getGameList(0).getGame();

        assertEquals(2, pageModule.getModuleType());
        assertEquals(3, parsed.getPageId());
        assertEquals(Page.DisplayTagType.DTT_GAME_SCORE, gameModule.getDisplayTagType(0));
        assertEquals("t1", gameModule.getGameList(0).getServer().getTraceId());
        assertEquals("Puzzle", ProtoClassExtKt.firstTag(parsedGame));
        assertEquals("Puzzle/Casual", ProtoClassExtKt.tagListJoinToString(parsedGame, "/"));
    }

    @Test
    public void gameWithoutTagsOrGameAtAllGivesEmptyText() {
        assertEquals("", ProtoClassExtKt.firstTag(game()));
        assertEquals("", ProtoClassExtKt.firstTag(null));
        assertEquals("", ProtoClassExtKt.tagListJoinToString((Game.SimpleGame) null, " "));
    }

    @Test
    public void moduleItemRefusesGameWithoutItsRequiredId() {
        Page.GameModuleItem.Builder item = Page.GameModuleItem.newBuilder()
                .setGame(Game.SimpleGame.newBuilder().setGameName("no id").buildPartial());
        assertThrows(UninitializedMessageException.class, item::build);
    }
}
