/*
 * Tests the bomb-cat hand inside a running BombCatActivity. setUp signs in and waits until the
 * player's seat shows, takes the table root, the centre pools and the hand, records every pick the
 * hand reports, and deals three cards. The tests then tap, play, exchange and re-deal cards, using
 * idle to move the main looper's clock so the animations complete. They compare child counts of
 * the hand, the table root and the discard pool, along with card offsets and positions.
 */
package com.quatatec.lib_component_bombcat.zadanmao;

import android.view.View;
import android.widget.FrameLayout;

import com.cybetra.yami.ui.game.activity.BombCatActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;
import com.quatatec.lib_component_bombcat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C8 bomb-cat: the player's hand on the table: picking a card, playing it onto the discard pool, a long hand fitting the row. */
@RunWith(RobolectricTestRunner.class)
public class CardLayoutTest {

    private ActivityController<BombCatActivity> host;
    private FrameLayout root;
    private CardLayout hand;
    private CenterCardLayoutView table;
    /**
     * Collects each type the select callback reports, in order; a dropped pick shows up as an
     * empty string.
     */
    private final List<String> picks = new ArrayList<>();

    @Before
    public void setUp() {
        // the bomb-cat room's table (a quick match's room) holds the hand over the pools, the player seated above
        User me = UserJobs.signIn("13834000001");
        host = Robolectric.buildActivity(BombCatActivity.class).setup();
        // Waiting until the seats show the signed-in user's nickname means the room has loaded
        // before the hand is touched.
        assertTrue(UserJobs.await(() -> UserJobs.shows(host.get().findViewById(R.id.ll_seats), me.nickName)));
        root = host.get().findViewById(R.id.fl_table);
        table = host.get().findViewById(R.id.centerCard);
        hand = host.get().findViewById(R.id.userCardList);
        // The callback is a Kotlin function type returning Unit, so the Java lambda must return
        // Unit.INSTANCE.
        hand.setSelectCallback(type -> {
            picks.add(type);
            return Unit.INSTANCE;
        });
        // the deal: each card flies from the draw pool into the hand
        hand.firstSetUpCard(cards("defuse", "skip", "skip"));
        // 1500 ms of looper time lets each dealt card's flight end before any test runs.
        idle(1500);
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
    }

    private static List<CardInfo> cards(String... types) {
        List<CardInfo> list = new ArrayList<>();
        for (String type : types) list.add(new CardInfo(type));
        return list;
    }

    /**
     * idleFor advances the main looper clock and runs every task that falls due within that time;
     * the idle() after it runs anything those tasks posted without delay.
     */
    private static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingPicksOneCardAndTappingItAgainDropsThePick() {
        View defuse = hand.getChildAt(0);
        View skip = hand.getChildAt(1);
        UserJobs.tap(defuse);
        // A picked card is raised, with a negative translationY. Picking another card puts the
        // first back to 0 and raises the second, so only one card is picked at a time.
        assertTrue(defuse.getTranslationY() < 0);
        UserJobs.tap(skip);
        assertEquals(0f, defuse.getTranslationY(), 0f);
        assertTrue(skip.getTranslationY() < 0);
        assertTrue(hand.getCardInfoList().get(1).getSelect());
        UserJobs.tap(skip);
        // Tapping the picked card again drops the pick, which is reported as "" after the two
        // earlier picks.
        assertEquals(Arrays.asList("defuse", "skip", ""), picks);
        assertEquals(-1, indexOfPick());
    }

    private int indexOfPick() {
        for (int i = 0; i < hand.getCardInfoList().size(); i++) {
            if (hand.getCardInfoList().get(i).getSelect()) return i;
        }
        return -1;
    }

    @Test
    public void dealtCardsJoinTheHandAndAPlayedCardGoesToTheDiscardPool() {
        assertEquals(3, hand.getChildCount());
        assertEquals(4, root.getChildCount()); // the flown cards left the table
        UserJobs.tap(hand.getChildAt(0));
        // The card is picked before throwCard(0). 400 ms then lets it move into the discard pool,
        // after which the hand holds 2 cards and the former second card, "skip", comes first.
        hand.throwCard(0);
        idle(400);
        assertEquals(2, hand.getChildCount());
        assertEquals("skip", hand.getCardInfoList().get(0).getType());
        assertEquals(1, table.getConsumePool().getChildCount());
    }

    @Test
    public void anExchangeOfNoCardsWithAnEmptyHandLeavesTheTableAsItIs() {
        // After adding nothing and exchanging no cards, the hand is expected to be empty and the
        // table root must keep the same 4 children it had after the deal.
        hand.addCards(cards());
        hand.exchangeCard(cards(), 1);
        idle(1000);
        assertEquals(0, hand.getChildCount());
        assertEquals(4, root.getChildCount());
    }

    @Test
    public void dealingAgainReplacesTheEarlierDealAndKeepsTheTablesOtherPosts() {
        // another view of the table has work posted on the window's handler
        boolean[] ran = {false};
        // This 100 ms post shares the window's handler with the hand, so dealing twice must not
        // cancel it; after idle it must have run.
        table.postDelayed(() -> ran[0] = true, 100);
        hand.firstSetUpCard(cards("skip", "defuse", "skip"));
        // The second deal replaces the first, leaving 2 cards with "skip" in second place.
        hand.firstSetUpCard(cards("defuse", "skip"));
        idle(1500);
        assertTrue(ran[0]);
        assertEquals(2, hand.getChildCount());
        assertEquals("skip", hand.getCardInfoList().get(1).getType());
    }

    @Test
    public void aLongHandTightensToFitTheRow() {
        // Spacing is measured as the gap between the left edges of the first two cards; with three
        // cards it equals the normal spacing.
        int normal = hand.getChildAt(1).getLeft() - hand.getChildAt(0).getLeft();
        assertEquals(CardDimens.INSTANCE.cardSpacing(), normal);

        // Adding 8 cards to the 3 dealt gives 11; idle(0) runs the layout that the add posted.
        hand.addCards(cards("skip", "skip", "skip", "skip", "skip", "skip", "skip", "defuse"));
        idle(0);
        int tight = hand.getChildAt(1).getLeft() - hand.getChildAt(0).getLeft();
        assertTrue(tight < normal);
        int width = CardDimens.INSTANCE.screenWidth();
        // The tightened row must start at or after 0, and child 7 must end on the screen but
        // within sidePadding of its right edge.
        assertTrue(hand.getChildAt(0).getLeft() >= 0);
        assertTrue(hand.getChildAt(7).getRight() <= width);
        assertTrue(hand.getChildAt(7).getRight() > width - CardDimens.INSTANCE.sidePadding());
    }
}
