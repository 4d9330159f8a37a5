package lannerix.lazyutilities.core.utilities.logic;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLLoader;

import org.apache.logging.log4j.util.InternalApi;

import lannerix.lazyutilities.core.LazyUtilitiesCore;
import lannerix.lazyutilities.core.LazyUtilitiesMod;
import lannerix.lazyutilities.core.config.LazyUtilitiesConfigCommon;
import lannerix.lazyutilities.core.exceptions.RunnableConditionalException;

public final class ExecutionStatement {

    /**
     * Shared pool for every runAsync overload. Threads are created on demand and reused when idle.
     * Each is a daemon, so a pending async task never keeps the JVM alive at shutdown.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread t = new Thread(runnable);
        t.setName("LU-Async");
        t.setDaemon(true);
        return t;
    });
    /**
     * Ids already claimed by runOnce. Concurrent so several threads can race on add(), and exactly
     * one of them wins for a given id.
     */
    private static final Set<String> RUN_ONCE_CACHE = ConcurrentHashMap.newKeySet();

    /**
     * Lets a lambda throw the checked RunnableConditionalException without wrapping it at the call
     * site.
     */
    @FunctionalInterface
    public interface UnsafeRunnable {
        void run() throws RunnableConditionalException;
    }

    /**
     * Supplier counterpart of UnsafeRunnable, used by the fallback-returning methods.
     */
    @FunctionalInterface
    public interface UnsafeSupplier<T> {
        T get() throws RunnableConditionalException;
    }

    /**
     * Manages how to react when an action is executed internally, allowing the control of whether the action will be conducted in the event of a failure and how to react to it.
     */
    public enum ExecutionPolicy {
        /**
         * When an action fails, it allows the failure in level of code closest to it to continue executing other sequential actions, unless it is a development environment.
         */
        RESIST {
            @Override
            public void executeAction(UnsafeRunnable action) {
                // In production the failure is swallowed with no log, and the caller carries on.
                // Outside production this defers to ABORT, so the same mistake crashes during
                // development.
                if (FMLLoader.isProduction()) {
                    try {
                        action.run();
                    } catch (Exception ignored) {
                    }
                } else ABORT.executeAction(action);
            }
        },
        /**
         * It aborts when an error occurs when executing the action, throwing the error along the Stack Trace until it finally throws the error that caused the failure.
         */
        ABORT {
            @Override
            public void executeAction(UnsafeRunnable action) {
                try {
                    action.run();
                } catch (Exception ex) {
                    // Every exception is wrapped, including a RunnableConditionalException thrown
                    // by the action itself. The message wording switches on
                    // FMLLoader.isProduction() only; it throws in both cases.
                    throw new RunnableConditionalException("A fatal error occurred. " + (FMLLoader.isProduction() ? "Given the configuration of your instance," : "Since it is in a development environment, the decision has been made to abort if the instance") + " it has been decided to allow the failure to propagate critically throughout your system until it crashes. The details of the failure are:", ex);
                }
            }
        };

        /**
         * Runs an action based on the behaviour defined by the type of running or error management.
         *
         * @param action An action, with the clause that it can throw errors.
         */
        public abstract void executeAction(UnsafeRunnable action);
    }

    /**
     * Manages how an action should be executed based on the side of the Level into which it is introduced.
     */
    public enum ExecutionPolicyOnLevelSide {
        /**
         * It will only run on the client side of the Level.
         */
        CLIENT {
            @Override
            public void executeOnLevelSide(Level level, Runnable action) {
                // isClientSide is read per Level, so on an integrated server the same process can
                // take either branch depending on which Level is passed.
                if (level.isClientSide) action.run();
            }
        },
        /**
         * It will only run on the Level server side.
         */
        SERVER {
            @Override
            public void executeOnLevelSide(Level level, Runnable action) {
                if (!level.isClientSide) action.run();
            }
        },
        /**
         * It will run on both sides, server side and client side.
         */
        BOTH {
            @Override
            public void executeOnLevelSide(Level level, Runnable action) {
                action.run();
            }
        };

        /**
         * Runs an action based on the type of Level side it targets.
         *
         * @param level  Current Level, to know the side.
         * @param action .
         */
        public abstract void executeOnLevelSide(Level level, Runnable action);
    }

    /**
     * Manages the behavior of errors that occur in workflows not controlled by the "Run Conditionally" family; otherwise (Supplier Family), defines how the fallback should be implemented.
     */
    public enum ErrorPolicy {
        /**
         * Ignores plat and code failures, simply ignores them.
         */
        IGNORE_ERROR {
            // The @Override annotations are absent here, but these still implement the abstract
            // methods below, since enum constant bodies must.
            public void executeTask(UnsafeRunnable action) {
                try {
                    action.run();
                } catch (Exception ignored) {
                }
            }

            // The message is unused in this policy; failures vanish silently.
            public void executeTaskWithMsg(UnsafeRunnable action, String message) {
                try {
                    action.run();
                } catch (Exception ignored) {
                }
            }

            public <T> T executeSupplier(UnsafeSupplier<T> action, T fallback) {
                try {
                    return action.get();
                } catch (Exception ignored) {
                    return fallback;
                }
            }
        },
        /**
         * Log on logs failures, but continues its execution.
         */
        DEPURATE_ERROR {
            public void executeTask(UnsafeRunnable action) {
                try {
                    action.run();
                } catch (Exception e) {
                    // This labels the side by physical distribution. An integrated server inside a
                    // client reports "Client Side".
                    LazyUtilitiesMod.LOGGER.error("An fatal error occurred which was captured when executing code from the {} the details of the error are as follows:", FMLEnvironment.dist.isDedicatedServer() ? "Dedicated Server Side" : "Client Side", e);
                }
            }

            public void executeTaskWithMsg(UnsafeRunnable action, String message) {
                try {
                    action.run();
                } catch (Exception e) {
                    // The message is passed as the log format string. A caller message containing
                    // "{}" would be treated as a placeholder.
                    LazyUtilitiesMod.LOGGER.error(message, e);
                }
            }

            public <T> T executeSupplier(UnsafeSupplier<T> action, T fallback) {
                try {
                    return action.get();
                } catch (Exception e) {
                    // The fallback is returned as given, even if null.
                    LazyUtilitiesMod.LOGGER.error("A fatal error has occurred during the Supplier process, resulting in a fallback. Whether the fallback is correct or not is ignored, which could trigger another failure!.", e);
                    return fallback;
                }
            }
        };

        public abstract void executeTask(UnsafeRunnable action);

        public abstract void executeTaskWithMsg(UnsafeRunnable action, String message);

        public abstract <T> T executeSupplier(UnsafeSupplier<T> action, T fallback);
    }

    /**
     * Unlike ExecutionPolicyOnLevelSide, this checks the physical distribution
     * (FMLEnvironment.dist), not a Level. LOGICAL_CLIENT therefore also runs for server logic
     * hosted in a single-player client.
     */
    public enum ExecutionPolicyOnLogicalSide {
        LOGICAL_CLIENT {
            @Override
            public void executeOnLogicalSide(UnsafeRunnable action, ErrorPolicy errorHandler) {
                if (FMLEnvironment.dist.isClient()) errorHandler.executeTask(action);
            }
        },
        DEDICATED_SERVER {
            @Override
            public void executeOnLogicalSide(UnsafeRunnable action, ErrorPolicy errorHandler) {
                if (FMLEnvironment.dist.isDedicatedServer()) errorHandler.executeTask(action);
            }
        };

        public abstract void executeOnLogicalSide(UnsafeRunnable action, ErrorPolicy errorHandler);
    }

    /* ===== Conditionally - Family System ===== */

    /**
     * Uses the {@link ExecutionPolicy} dictated by {@link LazyUtilitiesConfigCommon#LZ_SYSTEM_RUNNER} to execute an action bound to the choice.
     *
     * @param action .
     */
    public static void runConditionallyConfig(UnsafeRunnable action) {
        // The config value is read on every call, so a changed policy applies to the next action
        // without a restart.
        LazyUtilitiesConfigCommon.LZ_SYSTEM_RUNNER.get().executeAction(action);
    }

    /**
     * Uses the {@link ExecutionPolicy} dictated by {@link LazyUtilitiesConfigCommon#LZ_SYSTEM_RUNNER} to execute an action bound to the choice based on the side of the {@link Level}.
     *
     * @param policyOnLevelSide .
     * @param level             .
     * @param action            .
     */
    public static void runConditionallyConfigOnLevel(ExecutionPolicyOnLevelSide policyOnLevelSide, Level level, UnsafeRunnable action) {
        // The config is read only after the side check passes. Actions on the wrong side are
        // skipped without consulting it.
        policyOnLevelSide.executeOnLevelSide(level, () -> LazyUtilitiesConfigCommon.LZ_SYSTEM_RUNNER.get().executeAction(action));
    }

    /**
     * Executes an action based on the {@link ExecutionPolicy}
     *
     * @param lazyRunner        The type of action to be executed.
     * @param action            .
     */
    public static void runConditionally(ExecutionPolicy lazyRunner, UnsafeRunnable action) {
        lazyRunner.executeAction(action);
    }

    /**
     * Executes an action based on the {@link ExecutionPolicy} based on the side of the {@link Level}.
     *
     * @param policyOnLevelSide .
     * @param level             .
     * @param action            .
     */
    public static void runConditionallyOnLevel(ExecutionPolicy lazyRunner, ExecutionPolicyOnLevelSide policyOnLevelSide, Level level, UnsafeRunnable action) {
        policyOnLevelSide.executeOnLevelSide(level, () -> lazyRunner.executeAction(action));
    }

    /**
     * Runs an action based on the type of logical side assigned, and for the error management the implementation is as assigned.
     * @param onLogicalSide .
     * @param errorHandler How to handle implementation errors
     * @param action .
     */
    public static void runOnLogicalSide(ExecutionPolicyOnLogicalSide onLogicalSide, ErrorPolicy errorHandler, UnsafeRunnable action) {
        onLogicalSide.executeOnLogicalSide(action, errorHandler);
    }

    /* ===== Supplier-Family System ===== */

    public static <T> T getOrDefault(ErrorPolicy errorHandler, UnsafeSupplier<T> action, T fallback) {
        return errorHandler.executeSupplier(action, fallback);
    }

    /**
     * On any other distribution the action is never invoked and the fallback comes back unchanged.
     */
    public static <T> T getOnClient(ErrorPolicy errorHandler, UnsafeSupplier<T> action, T fallback) {
        if (FMLEnvironment.dist.isClient()) {
            return getOrDefault(errorHandler, action, fallback);
        }
        return fallback;
    }

    public static <T> T getOnDedicatedServer(ErrorPolicy errorHandler, UnsafeSupplier<T> action, T fallback) {
        if (FMLEnvironment.dist.isDedicatedServer()) {
            return getOrDefault(errorHandler, action, fallback);
        }
        return fallback;
    }

    /* ===== Others Family System ===== */

    //Use platform thread
    public static void runAsync(ErrorPolicy errorHandler, UnsafeRunnable action) {
        // This returns immediately. Any failure is handled on the pool thread by errorHandler and
        // never reaches the caller. Once shutdownAsyncExecutor has run, submit is rejected with
        // RejectedExecutionException.
        EXECUTOR.submit(() -> errorHandler.executeTaskWithMsg(action, "Fatal error when attempting asynchronous execution, the reason for the failure is: "));
    }

    //Fire action only once
    public static void runOnce(ExecutionStatement.ErrorPolicy errorHandler, String id, UnsafeRunnable action) {
        // The id is claimed before the action runs, so a failed action still counts as run and
        // will not retry until removeTaskRunedOnce clears it.
        if (RUN_ONCE_CACHE.add(id)) errorHandler.executeTaskWithMsg(action, "A fatal error occurred while attempting to execute a single action for: " + id);
    }

    public static boolean wasRunOnce(String id) {
        return RUN_ONCE_CACHE.contains(id);
    }

    public static void removeTaskRunedOnce(String id) {
        // The contains check is redundant with remove. Between the two calls another thread may
        // re-add the id.
        if (wasRunOnce(id)) RUN_ONCE_CACHE.remove(id);
    }

    public static void shutdownAsyncExecutor() {
        // This stops new submissions only; queued and running tasks are allowed to finish. The
        // executor is static final and cannot be restarted afterwards.
        EXECUTOR.shutdown();
    }

    /* ===== DEPRECATED METHODS - STARTS FROM THIS POINT ===== */

    @Deprecated(forRemoval = true, since = "3.5")
    @InternalApi
    public static void runConditionally(LazyUtilitiesCore.RunnerType type, UnsafeRunnable action) {
        // Any RunnerType other than CATCH behaves like ABORT, in every environment.
        if (type == LazyUtilitiesCore.RunnerType.CATCH) {
            try {
                action.run();
            } catch (Exception ignored) {
            }
        } else {
            try {
                action.run();
            } catch (Exception ex) {
                throw new RunnableConditionalException("A fatal error occurred. Given the configuration of your instance, it has been decided to allow the failure to propagate critically throughout your system until it crashes. The details of the failure are:", ex);
            }
        }
    }

    @Deprecated(forRemoval = true, since = "3.5")
    @InternalApi
    public static void runOnClient(LazyUtilitiesCore.RunnerErrorType runnerErrorType, UnsafeRunnable action) {
        // Failures are logged only for DEPURATE; any other error type swallows them silently.
        if (FMLEnvironment.dist.isClient()) {
            try {
                action.run();
            } catch (Exception e) {
                if (runnerErrorType == LazyUtilitiesCore.RunnerErrorType.DEPURATE)
                    LazyUtilitiesMod.LOGGER.error("An fatal error occurred which was captured when executing code from the client side; the details of the error are as follows:", e);
            }
        }
    }

    @Deprecated(forRemoval = true, since = "3.5")
    @InternalApi
    public static void runOnDedicatedServer(LazyUtilitiesCore.RunnerErrorType runnerErrorType, UnsafeRunnable action) {
        if (FMLEnvironment.dist.isDedicatedServer()) {
            try {
                action.run();
            } catch (Exception e) {
                if (runnerErrorType == LazyUtilitiesCore.RunnerErrorType.DEPURATE)
                    LazyUtilitiesMod.LOGGER.error("An fatal error occurred which was captured when executing code from the server dedicated side; the details of the error are as follows:", e);
            }
        }
    }

    @Deprecated(forRemoval = true, since = "3.5")
    @InternalApi
    public static <T> T getOrDefault(LazyUtilitiesCore.RunnerErrorType runnerErrorType, UnsafeSupplier<T> action, T fallback) {
        try {
            return action.get();
        } catch (Exception e) {
            if (runnerErrorType == LazyUtilitiesCore.RunnerErrorType.DEPURATE)
                LazyUtilitiesMod.LOGGER.error("A fatal error has occurred during the Supplier process, resulting in a fallback. Whether the fallback is correct or not is ignored, which could trigger another failure!.", e);
        }
        return fallback;
    }

    @Deprecated(forRemoval = true, since = "3.5")
    @InternalApi
    public static <T> T getOnClient(LazyUtilitiesCore.RunnerErrorType runnerErrorType, UnsafeSupplier<T> action, T fallback) {
        if (FMLEnvironment.dist.isClient()) {
            return getOrDefault(runnerErrorType, action, fallback);
        }
        return fallback;
    }

    @Deprecated(forRemoval = true, since = "3.5")
    @InternalApi
    public static <T> T getOnDedicatedServer(LazyUtilitiesCore.RunnerErrorType runnerErrorType, UnsafeSupplier<T> action, T fallback) {
        if (FMLEnvironment.dist.isDedicatedServer()) {
            return getOrDefault(runnerErrorType, action, fallback);
        }
        return fallback;
    }

    @Deprecated(forRemoval = true, since = "3.5")
    @InternalApi
    public static void runAsync(LazyUtilitiesCore.RunnerErrorType runnerErrorType, UnsafeRunnable action) {
        EXECUTOR.submit(() -> {
            try {
                action.run();
            } catch (Exception e) {
                if (runnerErrorType == LazyUtilitiesCore.RunnerErrorType.DEPURATE)
                    LazyUtilitiesMod.LOGGER.error("Fatal error when attempting asynchronous execution, the reason for the failure is:", e);
            }
        });
    }

    //Fire action only once
    @Deprecated(forRemoval = true, since = "3.5")
    @InternalApi
    public static void runOnce(LazyUtilitiesCore.RunnerErrorType runnerErrorType, String id, UnsafeRunnable action) {
        // Same claim-before-run rule as the non-deprecated runOnce; this shares the same id set
        // with it.
        if (RUN_ONCE_CACHE.add(id)) {
            try {
                action.run();
            } catch (Exception e) {
                if (runnerErrorType == LazyUtilitiesCore.RunnerErrorType.DEPURATE)
                    LazyUtilitiesMod.LOGGER.error("A fatal error occurred while attempting to execute a single action for: {}", id, e);
            }
        }
    }

}
