/*
 * Registers the /syndicate command tree when the command-registration event fires. It hangs four
 * subcommands off one root: rep, setrep, vendor and puck, and setrep and puck require permission
 * level 2. Syndicate and job names are suggested in lower case and upper-cased again before the
 * enum lookup, so a typed name matches its constant regardless of case. Every executor needs a
 * player as the source, because getPlayerOrException fails for console and command-block senders.
 * Each executor returns 1 as its success count.
 */
package com.lorvezo.syndicate;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.lorvezo.bounty.Contracts;
import com.lorvezo.bounty.Job;
import com.lorvezo.bounty.PuckData;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** /syndicate rep | setrep <syndicate> <value> (op) | vendor [syndicate] | puck <job> (op). */
@EventBusSubscriber(modid = "starwars_syndicate")
public final class SyndicateCommands {

    /**
     * Holds only static handlers, so it cannot be instantiated from outside.
     */
    private SyndicateCommands() {}

    @SubscribeEvent
    public static void register(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.literal("syndicate")
                .then(Commands.literal("rep").executes(c -> {
                    // Sends the caller's reputation summary back to that same player.
                    c.getSource().sendSystemMessage(Reputation.summary(c.getSource().getPlayerOrException()));
                    return 1;
                }))
                .then(Commands.literal("setrep").requires(s -> s.hasPermission(2))
                        .then(Commands.argument("syndicate", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.suggest(
                                        Arrays.stream(Syndicate.values())
                                                .map(s -> s.name().toLowerCase(Locale.ROOT)), b))
                                .then(Commands.argument("value", IntegerArgumentType.integer(
                                        SyndicateData.MIN, SyndicateData.MAX)).executes(c -> {
                                    ServerPlayer p = c.getSource().getPlayerOrException();
                                    // valueOf throws IllegalArgumentException for a word that is
                                    // not a constant name, since suggestions do not restrict what
                                    // can be typed.
                                    Syndicate s = Syndicate.valueOf(
                                            StringArgumentType.getString(c, "syndicate").toUpperCase(Locale.ROOT));
                                    // The target value is reached as a delta from the current
                                    // value, so a current 200 and a requested 500 give a change of
                                    // +300. The value argument is already limited to
                                    // SyndicateData.MIN..MAX by its integer argument type.
                                    Reputation.change(p, s, IntegerArgumentType.getInteger(c, "value")
                                            - Reputation.get(p).rep(s));
                                    return 1;
                                }))))
                .then(Commands.literal("vendor").executes(c -> {
                    // Best syndicate by rep
                    UnderworldVendor.open(c.getSource().getPlayerOrException());
                    return 1;
                })
                        .then(Commands.argument("syndicate", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.suggest(
                                        Arrays.stream(Syndicate.values())
                                                .map(s -> s.name().toLowerCase(Locale.ROOT)), b))
                                .executes(c -> {
                                    ServerPlayer p = c.getSource().getPlayerOrException();
                                    Syndicate s = Syndicate.valueOf(
                                            StringArgumentType.getString(c, "syndicate").toUpperCase(Locale.ROOT));
                                    // Opens the named syndicate's fence directly, skipping the
                                    // best-reputation pick but still subject to the hostile-tier
                                    // refusal inside open.
                                    UnderworldVendor.open(p, s);
                                    return 1;
                                })))
                .then(Commands.literal("puck").requires(s -> s.hasPermission(2))
                        .then(Commands.argument("job", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.suggest(
                                        Arrays.stream(Job.values())
                                                .map(j -> j.name().toLowerCase(Locale.ROOT)), b))
                                .executes(c -> {
                                    ServerPlayer p = c.getSource().getPlayerOrException();
                                    Job job = Job.valueOf(StringArgumentType.getString(c, "job")
                                            .toUpperCase(Locale.ROOT));
                                    // Picks a syndicate from ids 0 to 2 using the player's random
                                    // source.
                                    Syndicate s = Syndicate.byId(p.getRandom().nextInt(3));
                                    // Smuggling jobs get a fixed test cargo worth 1_000, and every
                                    // other job gets a target contract with a random name and a
                                    // value of 500.
                                    PuckData puck = job == Job.SMUGGLING
                                            ? Contracts.issueSmuggling(p, s, "Test cargo", 1_000)
                                            : Contracts.issueTargetContract(p, job, s,
                                                Contracts.randomName(p.getRandom()), 500);
                                    // Only smuggling contracts come with contraband, which is
                                    // handed over before the puck itself.
                                    if (job == Job.SMUGGLING) {
                                        Contracts.give(p, Contracts.contrabandStack(puck));
                                    }
                                    Contracts.give(p, Contracts.puckStack(puck));
                                    return 1;
                                }))));
    }
}
