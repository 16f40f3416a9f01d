/*
 * Runs one Sabacc game at a table block on the server. It turns UI clicks into game actions,
 * advances AI seats and human turn timeouts in serverTick, and sends each watching player a
 * snapshot built for that player. Chips move through an anonymous Bank that takes from and pays
 * online players through CreditChips. When the payee is offline or too far away, the Bank drops
 * chip items at the table instead. Every accepted change funnels through changed(), which marks
 * the entity dirty, drops watchers who left the view box and pushes state to the rest. Only the
 * game itself is written to NBT.
 */
package com.lorvezo.sabacc;

import com.lorvezo.compat.CreditChips;
import com.lorvezo.network.SabaccStatePayload;
import com.lorvezo.registry.ModBlockEntities;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;

public class SabaccTableBlockEntity extends BlockEntity {
    /**
     * Human turn limit; serverTick compares it in ticks at 20 per second (900), and view reports
     * whole seconds left.
     */
    public static final int TURN_SECONDS = 45;
    /**
     * Half-width in blocks of the cube around the table inside which watchers keep receiving
     * updates.
     */
    public static final int VIEW_RANGE = 10;

    private final SabaccGame game = new SabaccGame();
    /**
     * Players who opened the table UI; filled by open, emptied by CLOSE or by pruning in
     * changed().
     */
    private final Set<UUID> watchers = new HashSet<>();
    /**
     * Ticks the current human has used this turn; reset together with aiTicks whenever lastTurnKey
     * changes.
     */
    private int turnTicks;
    private int aiTicks;
    /**
     * Starts at -1 so the first PLAY tick always resets both counters.
     */
    private int lastTurnKey = -1;

    public SabaccTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SABACC_TABLE.get(), pos, state);
    }

    /**
     * take succeeds only if the player is online and CreditChips.take accepts the amount.
     */
    private final SabaccGame.Bank bank = new SabaccGame.Bank() {
        @Override
        public boolean take(UUID id, int amount) {
            ServerPlayer p = player(id);
            return p != null && CreditChips.take(p, amount);
        }

        @Override
        public void pay(UUID id, int amount) {
            ServerPlayer p = player(id);
            // A payee online and within 64 blocks (squared distance under 4096) is paid directly.
            if (p != null && p.distanceToSqr(worldPosition.getCenter()) < 64 * 64) {
                CreditChips.give(p, amount);
                return;
            }
            // Otherwise the amount is split into denominations in the order denominations()
            // returns them. For example, with values 100 then 10, an amount of 250 drops two 100s
            // and then five 10s. Each stack spawns 1.1 blocks above the table centre.
            if (level instanceof ServerLevel sl) {
                for (CreditChips.Denomination d : CreditChips.denominations()) {
                    int n = amount / d.value();
                    amount -= n * d.value();
                    if (n > 0) sl.addFreshEntity(new ItemEntity(sl, worldPosition.getX() + 0.5, worldPosition.getY() + 1.1, worldPosition.getZ() + 0.5, new ItemStack(d.item(), n)));
                }
            }
        }
    };

    private ServerPlayer player(UUID id) {
        // Null on the client or when the UUID is not online; every caller checks for that.
        return level instanceof ServerLevel sl ? sl.getServer().getPlayerList().getPlayer(id) : null;
    }

    /* ---------- interaction ---------- */

    public void open(ServerPlayer p) {
        watchers.add(p.getUUID());
        // Adds the player as a watcher and sends a full snapshot, with the payload flag set to
        // true; later pushes pass false.
        PacketDistributor.sendToPlayer(p, new SabaccStatePayload(worldPosition, view(p), true));
    }

    public void handle(ServerPlayer p, int action, int arg) {
        if (!(level instanceof ServerLevel sl)) return;
        // -1 when the player holds no seat. Every action except JOIN, LEAVE and CLOSE requires a
        // seat, and the game methods make the final legality check.
        int seat = game.seatIndex(p.getUUID());
        boolean ok;
        switch (action) {
            case SabaccAction.JOIN -> ok = game.join(p.getUUID(), p.getGameProfile().getName());
            case SabaccAction.LEAVE -> { ok = true; game.leave(p.getUUID()); }
            case SabaccAction.ADD_AI -> ok = seat >= 0 && game.addAi(sl.random);
            case SabaccAction.REMOVE_AI -> { ok = seat >= 0; if (ok) game.removeAi(); }
            case SabaccAction.START -> ok = seat >= 0 && game.start(sl.random, bank);
            case SabaccAction.RAISE -> ok = seat >= 0 && game.raise(seat, arg, bank);
            case SabaccAction.CALL -> ok = seat >= 0 && game.call(seat, bank);
            // FOLD is further limited to the PLAY phase here, while serverTick folds without this
            // check.
            case SabaccAction.FOLD -> ok = seat >= 0 && game.phase == SabaccGame.Phase.PLAY && game.fold(seat);
            case SabaccAction.DRAW -> ok = seat >= 0 && game.drawCard(seat);
            case SabaccAction.DISCARD -> ok = seat >= 0 && game.discard(seat, arg);
            case SabaccAction.STAND -> ok = seat >= 0 && game.stand(seat);
            // Returns early, with no sound, broadcast or resync.
            case SabaccAction.CLOSE -> { watchers.remove(p.getUUID()); return; }
            default -> ok = false;
        }
        if (ok) {
            // Actions that move chips (START, RAISE, CALL) play a chain sound and all others a
            // page turn. The accepted change is then broadcast to every watcher.
            sl.playSound(null, worldPosition, action == SabaccAction.RAISE || action == SabaccAction.CALL || action == SabaccAction.START
                    ? SoundEvents.CHAIN_PLACE : SoundEvents.BOOK_PAGE_TURN, SoundSource.BLOCKS, 0.6f, 1.3f);
            changed();
        } else {
            // still resync the actor so the UI never lies after a rejected click
            PacketDistributor.sendToPlayer(p, new SabaccStatePayload(worldPosition, view(p), false));
        }
    }

    /* ---------- server tick ---------- */

    void serverTick() {
        if (!(level instanceof ServerLevel sl)) return;
        boolean dirty = false;

        if (game.phase == SabaccGame.Phase.PLAY) {
            // Identifies the current turn. A change of round or seat gives a new key as long as
            // turn stays within 0–15; for example, round 2 turn 3 gives 35.
            int key = game.round * 16 + game.turn;
            if (key != lastTurnKey) { lastTurnKey = key; turnTicks = 0; aiTicks = 0; }

            SabaccGame.Seat cur = game.current();
            if (cur != null && cur.ai) {
                // The AI acts once every 25 ticks, and the counter restarts after each move.
                if (++aiTicks >= 25) { // ~1.25s pause so humans can read the move
                    game.aiAct(sl.random, bank);
                    aiTicks = 0;
                    dirty = true;
                }
            } else if (cur != null) {
                ServerPlayer p = player(cur.id);
                // A human counts as gone if offline or more than 16 blocks away (squared distance
                // over 256).
                boolean gone = p == null || p.distanceToSqr(worldPosition.getCenter()) > 16 * 16;
                // A gone player times out after 200 ticks, others after 900. On timeout, owing
                // chips or being gone means fold. Otherwise a player who has not acted stands, and
                // one who already acted also folds.
                if (++turnTicks > (gone ? 200 : TURN_SECONDS * 20)) {
                    // timeout (or player left): owe anything → fold, else stand
                    if (cur.owed > 0 || gone) game.fold(game.turn);
                    else if (!cur.acted) game.stand(game.turn);
                    else game.fold(game.turn);
                    dirty = true;
                }
            }
        }
        // A separate if, so a hand that ended this tick settles in the same tick. Settlement runs
        // only while resultTicks is 0. The lobby returns when the counter passes 160, on the 161st
        // RESULT tick.
        if (game.phase == SabaccGame.Phase.RESULT) {
            if (game.resultTicks == 0) {
                game.settle(bank);
                sl.playSound(null, worldPosition, SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 0.6f, 1.4f);
                dirty = true;
            }
            if (++game.resultTicks > 160) { game.backToLobby(); dirty = true; }
        }

        // Besides real changes, PLAY broadcasts once every 20 game ticks so each client's TimeLeft
        // countdown keeps moving.
        if (dirty || sl.getGameTime() % 20 == 0 && game.phase == SabaccGame.Phase.PLAY) changed();
    }

    private void changed() {
        setChanged();
        if (!(level instanceof ServerLevel sl)) return;
        // The block box grown by VIEW_RANGE on every side, a 21-block cube centred on the table.
        AABB range = new AABB(worldPosition).inflate(VIEW_RANGE);
        // prune watchers who walked away
        watchers.removeIf(id -> {
            ServerPlayer p = player(id);
            return p == null || !range.contains(p.position());
        });
        for (UUID id : watchers) {
            ServerPlayer p = player(id);
            if (p != null) PacketDistributor.sendToPlayer(p, new SabaccStatePayload(worldPosition, view(p), false));
        }
    }

    public CompoundTag view(ServerPlayer viewer) {
        CompoundTag t = new CompoundTag();
        // In RESULT every hand that did not fold is revealed; before that, players only see their
        // own.
        boolean reveal = game.phase == SabaccGame.Phase.RESULT;
        t.putString("Phase", game.phase.name());
        t.putInt("Round", game.round);
        t.putInt("Turn", game.turn);
        t.putInt("Pot", game.pot);
        t.putInt("You", game.seatIndex(viewer.getUUID()));
        t.putInt("Chips", CreditChips.total(viewer));
        // Remaining seconds are floored, for example 310 ticks gives 45 - 15 = 30. The value is -1
        // when no seat is current or the current seat is AI.
        t.putInt("TimeLeft", game.current() != null && !game.current().ai
                ? Math.max(0, TURN_SECONDS - turnTicks / 20) : -1);
        t.putIntArray("Winners", game.winners);
        ListTag seats = new ListTag();
        for (SabaccGame.Seat s : game.seats) {
            CompoundTag x = new CompoundTag();
            x.putString("Name", s.name);
            x.putBoolean("Ai", s.ai);
            x.putInt("Cards", s.hand.size());
            x.putBoolean("Folded", s.folded);
            x.putBoolean("Acted", s.acted);
            x.putInt("Owed", s.owed);
            x.putInt("In", s.contributed);
            // Hand details are written only for the viewer's own seat, or for unfolded seats in
            // RESULT.
            if (s.id.equals(viewer.getUUID()) || (reveal && !s.folded)) {
                x.putIntArray("Hand", s.hand);
                x.putInt("Total", s.total());
                x.putBoolean("Pure", s.pureSabacc());
            }
            seats.add(x);
        }
        t.put("Seats", seats);
        ListTag log = new ListTag();
        game.log.forEach(l -> log.add(StringTag.valueOf(l)));
        t.put("Log", log);
        return t;
    }

    /** During a hand in play: refund every human's stake and return to the lobby. */
    public void refundAll() {
        // Works only mid-hand. Each human's contribution is paid back through bank, directly or as
        // dropped chips, and AI stakes are not paid out. The pot is zeroed before the game returns
        // to the lobby.
        if (game.phase != SabaccGame.Phase.PLAY) return;
        for (SabaccGame.Seat s : game.seats)
            if (!s.ai && s.contributed > 0) bank.pay(s.id, s.contributed);
        game.pot = 0;
        game.backToLobby();
    }

    /* ---------- persistence ---------- */

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Watchers and tick counters are not saved, so they start fresh after a load.
        tag.put("Game", game.save());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        game.load(tag.getCompound("Game"));
    }
}
