package com.g2806.chestcrafting;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1662;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1715;
import net.minecraft.class_1729;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1867;
import net.minecraft.class_1869;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2611;
import net.minecraft.class_2627;
import net.minecraft.class_2653;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3708;
import net.minecraft.class_3719;
import net.minecraft.class_3914;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_8566;

/**
 * Holds only static helpers; every piece of state is read from or written to the handler through
 * VirtualCraftingHandlerAccess, never kept in this class.
 */
public final class NearbyCrafting {

	/**
	 * Index 0 serves both as the slot in the local output inventory and as the screen slot sent to
	 * the client in syncResultSlot.
	 */
	private static final int RESULT_SLOT = 0;
	/**
	 * Event id passed to the block event in syncLid; the viewer counts below travel as that
	 * event's data.
	 */
	private static final int VIEWER_COUNT_UPDATE_EVENT = 1;
	private static final int OPEN_VIEWER_COUNT = 1;
	private static final int CLOSED_VIEWER_COUNT = 0;
	/**
	 * Flag value passed unchanged to the block-state write in setBarrelOpen.
	 */
	private static final int BLOCK_STATE_UPDATE_FLAGS = 3;

	private NearbyCrafting() {
	}

	/**
	 * 更新 CraftingTableScreenHandler 的虚拟合成结果
	 *
	 * @param handler 工作台 ScreenHandler
	 * @param world 服务器世界
	 * @param player 使用工作台的玩家
	 * @param input 本地 3x3 合成输入格
	 * @param output 本地输出槽
	 */
	public static void updateVirtualResult(class_1703 handler, class_1937 world, class_1657 player,
			class_8566 input, class_1731 output) {
		// Any other handler, world or player type returns here without touching the stored plan,
		// so a plan set earlier stays as it was.
		if (!(handler instanceof class_1714) || !(world instanceof class_3218 serverWorld)
				|| !(player instanceof class_3222 serverPlayer)) {
			// 无需额外处理，直接返回
			return;
		}

		final VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
		// The plan is cleared whenever the ordinary output already holds a stack or the grid is
		// empty, so a stale virtual plan never outlives a normal recipe match.
		if (!output.method_5438(RESULT_SLOT).method_7960() || input.method_5442()) {
			// 本地合成表已有结果，或输入为空，不需要虚拟合成
			access.chestcrafting$setPlan(null);
			return;
		}

		// 搜索合成配方
		final NearbyCraftingPlan plan = findPlanFromContext(handler, serverWorld, player, input, access.chestcrafting$getContext(), null);
		if (plan == null) {
			// 无结果
			access.chestcrafting$setPlan(null);
			return;
		}

		// 更新合成表结果
		final class_1799 result = plan.output.method_7972();
		// Order matters: the recipe is set on the output, the slot is filled, the plan is stored,
		// and only then is the slot pushed to the client.
		output.method_7662(plan.recipe);
		output.method_5447(RESULT_SLOT, result);
		access.chestcrafting$setPlan(plan);
		syncResultSlot(handler, serverPlayer, result);
	}

	/**
	 * 计算周围存储容器的合成配方
	 *
	 * @param player 使用工作台的玩家
	 * @param finder 配方分析器
	 */
	public static void populateStorageRecipeFinder(class_1657 player, class_1662 finder) {
		// Runs only on the server and only while the player's open handler is a class_1714, since
		// the storage context comes from that handler.
		if (!(player.method_37908() instanceof class_3218 serverWorld)
				|| !(player.field_7512 instanceof class_1714 handler)) {
			// 无需额外处理，直接返回。
			return;
		}

		// 遍历周围存储容器
		final VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
		access.chestcrafting$getContext().method_17393((world, pos) -> {
			// The context may report a different world; only positions in the player's own world
			// are scanned.
			if (!(world instanceof class_3218 contextWorld) || contextWorld != serverWorld) {
				// 跳过，不在搜索范围内
				return;
			}

			// 遍历物品栏
			for (final InventorySource source : scanStorageSources(serverWorld, player, pos)) {
				for (int slot = 0; slot < source.inventory.method_5439(); slot++) {
					final class_1799 stack = source.inventory.method_5438(slot);
					if (!stack.method_7960()) {
						finder.method_7404(stack);
					}
				}
			}
		});
	}

	/**
	 * 创建存储容器物品拷贝清单
	 */
	public static List<class_1799> createStorageSnapshot(class_3218 world, class_1657 player, class_2338 pos) {
		// Copies each non-empty stack in source order (nearest storage first, then slot order);
		// returns an empty list when nothing is in range.
		final List<class_1799> snapshot = new ArrayList<>();
		for (final InventorySource source : scanStorageSources(world, player, pos)) {
			for (int slot = 0; slot < source.inventory.method_5439(); slot++) {
				final class_1799 stack = source.inventory.method_5438(slot);
				if (!stack.method_7960()) {
					snapshot.add(stack.method_7972());
				}
			}
		}

		return snapshot;
	}

	/**
	 * 从存储容器中抽取物品放入合成表
	 *
	 * @param inventory 玩家物品栏
	 * @param handler 合成表 ScreenHandler
	 * @param slot 合成表插槽
	 * @param stack 需要的物品
	 * @return {@code true} 如果拉取物品成功
	 */
	public static boolean fillInputSlotFromStorage(class_1661 inventory, class_1729<?> handler,
			class_1735 slot, class_1799 stack) {
		// A result other than -1 is taken as the player already holding the item, in which case
		// storage is not used and false is returned.
		if (inventory.method_7371(stack) != -1) {
			// 玩家有该物品，跳过从存储容器中拉取
			return false;
		}

		if (!(inventory.field_7546.method_37908() instanceof class_3218 serverWorld)
				|| !(handler instanceof class_1714)) {
			// 无需额外处理，直接返回
			return false;
		}

		// 尝试从存储容器中拉取物品
		final boolean[] filled = new boolean[1];
		final VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
		access.chestcrafting$getContext().method_17393((world, pos) -> {
			if (!(world instanceof class_3218 contextWorld) || contextWorld != serverWorld) {
				// 跳过，不在搜索范围内
				return;
			}

			// 遍历物品栏
			for (final InventorySource source : scanStorageSources(serverWorld, inventory.field_7546, pos)) {
				for (int sourceSlot = 0; sourceSlot < source.inventory.method_5439(); sourceSlot++) {
					final class_1799 sourceStack = source.inventory.method_5438(sourceSlot);
					// Only stacks passing the same match test used for StoragePull records are
					// taken, so the later return and consume steps can recognise them.
					if (sourceStack.method_7960() || !class_1799.method_31577(sourceStack, stack)) {
						// 跳过，物品匹配不符合预期
						continue;
					}

					// 从存储容器拷贝一份
					final class_1799 pulledStack = sourceStack.method_46651(1);
					sourceStack.method_7934(1);
					if (sourceStack.method_7960()) {
						source.inventory.method_5447(sourceSlot, class_1799.field_8037);
					}

					// 推送物品到合成表中并根据需求记录拉取的拷贝
					source.inventory.method_5431();
					final class_1799 inputStack = slot.method_7677();
					if (inputStack.method_7960()) {
						slot.method_7673(pulledStack);
					} else {
						inputStack.method_7933(1);
					}

					// The record keeps the source inventory, slot and position plus the screen
					// slot and a copy, so return and refresh can later match the grid contents
					// back to their origin.
					access.chestcrafting$getStoragePulls()
							.add(new StoragePull(source.inventory, sourceSlot, source.pos, slot.field_7874, pulledStack.method_7972()));
					// The lid opens only the first time this position is tracked, then particles
					// run from that container to the table and the client gets a fresh storage
					// snapshot.
					openTrackedStorageVisual(serverWorld, inventory.field_7546, source.pos, access);
					playCraftingFlow(serverWorld, pos, Set.of(source.pos));
					pushSnapshotIfPossible(inventory.field_7546, access);
					filled[0] = true;
					// Leaves the lambda after the first pulled item, so a single call moves at
					// most one item from one slot.
					return;
				}
			}
		});

		return filled[0];
	}

	/**
	 * 合成后移除已被消耗的存储容器物品记录
	 */
	public static void consumeTrackedStorageItemsForCraft(class_1657 player) {
		// Works on the handler the player has open, not one passed in, so it must run while the
		// table screen is still the current one.
		if (!(player.field_7512 instanceof class_1714 handler)) {
			// 无需额外处理，直接返回。
			return;
		}

		final VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
		final List<StoragePull> pulls = access.chestcrafting$getStoragePulls();
		if (pulls.isEmpty()) {
			return;
		}

		// 消耗和合成表插槽上物品匹配的物品拷贝
		for (int screenSlot = 1; screenSlot <= 9; screenSlot++) {
			final class_1735 slot = handler.method_7611(screenSlot);
			final class_1799 stack = slot.method_7677();
			if (stack.method_7960()) {
				continue;
			}

			// 遍历存储容器物品拷贝
			for (int pullIndex = 0; pullIndex < pulls.size(); pullIndex++) {
				final StoragePull pull = pulls.get(pullIndex);
				if (pull.screenSlot == screenSlot && class_1799.method_31577(stack, pull.stack)) {
					// 从容器物品拷贝中移除
					pulls.remove(pullIndex);
					break;
				}
			}
		}

		// Once every pull is accounted for, nothing from storage sits in the grid, so the opened
		// containers are shown closed again.
		if (pulls.isEmpty()) {
			closeTrackedStorageVisuals(handler, player);
		}
	}

	/**
	 * 将存储容器物品返回容器并关闭虚拟合成
	 */
	public static void returnTrackedStorageItems(class_1703 handler, class_1657 player) {
		if (!(handler instanceof class_1714)) {
			return;
		}

		final VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
		final List<StoragePull> pulls = access.chestcrafting$getStoragePulls();
		if (pulls.isEmpty()) {
			// 无需归还物品，尝试关闭存储容器虚拟合成动画
			closeTrackedStorageVisuals(handler, player);
			return;
		}

		// 清理存储容器物品拷贝
		final List<StoragePull> pullsToReturn = new ArrayList<>(pulls);
		pulls.clear();
		for (final StoragePull pull : pullsToReturn) {
			final class_1735 slot = handler.method_7611(pull.screenSlot);
			final class_1799 stack = slot.method_7677();
			// A record whose grid slot no longer holds a matching stack is dropped without giving
			// anything back, as that item has already left the grid.
			if (stack.method_7960() || !class_1799.method_31577(stack, pull.stack)) {
				// 跳过，物品匹配不符
				continue;
			}

			// 移除合成表上的拷贝物品
			stack.method_7934(1);
			if (stack.method_7960()) {
				slot.method_7673(class_1799.field_8037);
			} else {
				slot.method_7668();
			}

			// 回收物品
			final class_1799 returnedStack = pull.stack.method_46651(1);
			if (!insertBackIntoSource(pull.inventory, pull.sourceSlot, returnedStack)
					&& !player.method_31548().method_7394(returnedStack)) {
				player.method_7328(returnedStack, false);
			}
		}

		// 推送
		handler.method_7623();
		pushSnapshotIfPossible(player, access);
		closeTrackedStorageVisuals(handler, player);
	}

	/**
	 * 推送存储容器物品到客户端显示
	 */
	private static void pushSnapshotIfPossible(class_1657 player, VirtualCraftingHandlerAccess access) {
		// Only server-side players are sent the snapshot; other player types are silently skipped.
		if (player instanceof class_3222 serverPlayer) {
			ChestCraftingPayloads.sendSnapshotForContext(serverPlayer, access.chestcrafting$getContext());
		}
	}

	/**
	 * 刷新存储容器动画状态
	 */
	public static void refreshTrackedStorageVisuals(class_1703 handler, class_1657 player) {
		if (!(handler instanceof class_1714)) {
			// 无需刷新
			return;
		}

		// 清理合成表插槽上不存在的物品拷贝
		final VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
		final List<StoragePull> pulls = access.chestcrafting$getStoragePulls();
		if (pulls.isEmpty()) {
			closeTrackedStorageVisuals(handler, player);
			return;
		}

		// Drops records whose grid slot is now empty or holds a different item, for example after
		// the player drags a pulled item out.
		pulls.removeIf(pull -> {
			final class_1735 slot = handler.method_7611(pull.screenSlot);
			final class_1799 stack = slot.method_7677();
			return stack.method_7960() || !class_1799.method_31577(stack, pull.stack);
		});

		// Containers still feeding at least one grid slot stay open; with pulls from chest A and
		// chest B, removing only B's item closes B and leaves A open.
		final Set<class_2338> activePositions = new LinkedHashSet<>();
		for (final StoragePull pull : pulls) {
			activePositions.add(pull.sourcePos);
		}

		closeUnusedStorageVisuals(handler, player, activePositions);
	}

	/**
	 * 关闭存储容器虚拟合成动画
	 */
	public static void closeTrackedStorageVisuals(class_1703 handler, class_1657 player) {
		if (!(handler instanceof class_1714) || !(player.method_37908() instanceof class_3218 serverWorld)) {
			return;
		}

		final VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
		final Set<class_2338> openedPositions = access.chestcrafting$getOpenedStoragePositions();
		if (openedPositions.isEmpty()) {
			return;
		}

		// The set is copied and cleared before the close calls, so the handler shows no open
		// positions even while the closing runs.
		final List<class_2338> positionsToClose = new ArrayList<>(openedPositions);
		openedPositions.clear();
		for (final class_2338 sourcePos : positionsToClose) {
			closeStorageVisual(serverWorld, player, sourcePos);
		}
	}

	/**
	 * 移除动画残留
	 */
	private static void closeUnusedStorageVisuals(class_1703 handler, class_1657 player,
			Set<class_2338> activePositions) {
		if (!(player.method_37908() instanceof class_3218 serverWorld)) {
			return;
		}

		final VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
		final Set<class_2338> openedPositions = access.chestcrafting$getOpenedStoragePositions();
		// Positions are collected into a list first so the opened set is not changed while its
		// stream is being read.
		final List<class_2338> positionsToClose = openedPositions.stream()
				.filter(openedPos -> !activePositions.contains(openedPos))
				.toList();
		for (final class_2338 sourcePos : positionsToClose) {
			openedPositions.remove(sourcePos);
			closeStorageVisual(serverWorld, player, sourcePos);
		}
	}

	/**
	 * 检测虚拟合成结果能否被取出
	 */
	public static boolean canTakeVirtualCraft(class_1657 player, class_8566 input) {
		// Returns true when there is no plan, so ordinary crafts pass unchanged; otherwise the
		// plan is rebuilt for the same recipe id against the current inventories.
		if (!(player.field_7512 instanceof class_1714 handler)) {
			// 无需检测
			return true;
		}

		final VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
		final NearbyCraftingPlan currentPlan = access.chestcrafting$getPlan();
		if (currentPlan == null) {
			return true;
		}

		// 刷新合成配方
		final NearbyCraftingPlan freshPlan = refreshPlan(handler, player, input, currentPlan.getRecipeId());
		// The ingredients are gone or moved, so the stale plan is dropped and taking the result is
		// refused.
		if (freshPlan == null) {
			access.chestcrafting$setPlan(null);
			return false;
		}

		// 更新
		access.chestcrafting$setPlan(freshPlan);
		return true;
	}

	/**
	 * 保存当前合成表状态
	 */
	public static void prepareVirtualCraft(class_1657 player, class_8566 input) {
		// Must run before the craft: finishVirtualCraft consumes only what this stores as the
		// pending plan, and a missing current plan clears any pending one.
		if (!(player.field_7512 instanceof class_1714 handler)) {
			return;
		}

		// 刷新现有合成
		final VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
		final NearbyCraftingPlan currentPlan = access.chestcrafting$getPlan();
		if (currentPlan == null) {
			access.chestcrafting$setPendingPlan(null);
			return;
		}

		access.chestcrafting$setPendingPlan(refreshPlan(handler, player, input, currentPlan.getRecipeId()));
	}

	/**
	 * 完成虚拟合成，消耗预留物品
	 */
	public static void finishVirtualCraft(class_1657 player) {
		if (!(player.field_7512 instanceof class_1714 handler)) {
			return;
		}

		final VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
		final NearbyCraftingPlan pendingPlan = access.chestcrafting$getPendingPlan();
		// The pending plan is cleared before any check, so each prepared plan is spent at most
		// once even if the craft ends early.
		access.chestcrafting$setPendingPlan(null);
		if (pendingPlan == null || !(player.method_37908() instanceof class_3218 serverWorld)) {
			return;
		}

		// 从库存或存储容器中消耗预留物品
		final Set<class_2338> usedStoragePositions = new LinkedHashSet<>();
		// Each reservation re-checks its live slot; only those that actually removed an item from
		// storage add their position to the particle flow.
		for (final Reservation reservation : pendingPlan.reservations) {
			if (consumeReservation(reservation) && reservation.storageSource) {
				usedStoragePositions.add(reservation.sourcePos);
			}
		}

		// 回收剩余物品
		returnVirtualRemainders(player, pendingPlan);
		playCraftingFlow(serverWorld, pendingPlan.tablePos, usedStoragePositions);
		// The player's inventory is marked changed and the open handler refreshed so the client
		// sees the removed items.
		player.method_31548().method_5431();
		player.field_7512.method_7623();
	}

	/**
	 * 刷新合成配方
	 */
	private static NearbyCraftingPlan refreshPlan(class_1703 handler, class_1657 player, class_8566 input,
			class_2960 expectedRecipeId) {
		if (!(player.method_37908() instanceof class_3218 serverWorld)) {
			return null;
		}

		final VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
		return findPlanFromContext(handler, serverWorld, player, input, access.chestcrafting$getContext(), expectedRecipeId);
	}

	/**
	 * 搜索合成配方
	 */
	private static NearbyCraftingPlan findPlanFromContext(class_1703 handler, class_3218 world, class_1657 player,
			class_8566 input, class_3914 context, class_2960 expectedRecipeId) {
		// One-element holder for the lambda; it stays null when the context never calls back or
		// calls back for another world.
		final NearbyCraftingPlan[] planHolder = new NearbyCraftingPlan[1];
		context.method_17393((contextWorld, pos) -> {
			if (contextWorld == world) {
				planHolder[0] = findPlan(handler, world, player, input, pos, expectedRecipeId);
			}
		});
		return planHolder[0];
	}

	/**
	 * 搜索可用合成配方
	 */
	private static NearbyCraftingPlan findPlan(class_1703 handler, class_3218 world, class_1657 player,
			class_8566 input, class_2338 tablePos, class_2960 expectedRecipeId) {
		// An empty grid never gets a plan, so the player must place at least one item before
		// storage is drawn on.
		if (input.method_5442()) {
			// 无输入无需搜索
			return null;
		}

		// 获取存储空间容器物品清单
		final List<InventorySource> storageSources = scanStorageSources(world, player, tablePos);
		// 获取所有真实工作台配方
		final List<class_3955> recipes = world.method_8433().method_30027(class_3956.field_17545);
		// Recipes are tried in the order the manager returns them and the first workable plan
		// wins, so with several matches the earlier one is chosen.
		for (final class_3955 recipe : recipes) {
			if (expectedRecipeId != null && !recipe.method_8114().equals(expectedRecipeId)) {
				continue;
			}

			NearbyCraftingPlan plan = null;
			// 验证配方类型合理性
			if (recipe instanceof class_1869 shapedRecipe) {
				plan = findShapedPlan(handler, world, player, input, tablePos, storageSources, shapedRecipe);
			} else if (recipe instanceof class_1867 shapelessRecipe) {
				plan = findShapelessPlan(handler, world, player, input, tablePos, storageSources, shapelessRecipe);
			}

			if (plan != null) {
				return plan;
			}
		}

		return null;
	}

	/**
	 * 搜索有形配方
	 */
	private static NearbyCraftingPlan findShapedPlan(class_1703 handler, class_3218 world, class_1657 player,
			class_8566 input, class_2338 tablePos, List<InventorySource> storageSources, class_1869 recipe) {
		// A recipe that cannot fit the grid's width and height is rejected before any placement is
		// tried.
		if (!recipe.method_8113(input.method_17398(), input.method_17397())) {
			return null;
		}

		// Every position the recipe can sit at is tried; a 2x1 recipe on a 3x3 grid gives offsets
		// x 0 to 1 and y 0 to 2, six placements, each tried plain and then mirrored, twelve
		// attempts in all.
		final int maxOffsetX = input.method_17398() - recipe.method_8150();
		final int maxOffsetY = input.method_17397() - recipe.method_8158();
		for (int offsetY = 0; offsetY <= maxOffsetY; offsetY++) {
			for (int offsetX = 0; offsetX <= maxOffsetX; offsetX++) {
				final NearbyCraftingPlan normalPlan = buildShapedPlan(
						handler, world,
						player, input,
						tablePos, storageSources,
						recipe, offsetX,
						offsetY, false
				);

				if (normalPlan != null) {
					return normalPlan;
				}

				final NearbyCraftingPlan mirroredPlan = buildShapedPlan(
						handler, world,
						player, input,
						tablePos, storageSources,
						recipe, offsetX,
						offsetY, true
				);

				if (mirroredPlan != null) {
					return mirroredPlan;
				}
			}
		}

		return null;
	}

	/**
	 * 构建有形配方(允许左右翻转)
	 */
	private static NearbyCraftingPlan buildShapedPlan(class_1703 handler, class_3218 world, class_1657 player,
			class_8566 input, class_2338 tablePos, List<InventorySource> storageSources, class_1869 recipe, int offsetX,
			int offsetY, boolean mirrored) {
		// A fresh pool per attempt keeps the counts reserved by a failed placement from reducing
		// what later attempts can use.
		final AvailablePool availablePool = AvailablePool.create(player, storageSources);
		final class_2371<class_1799> candidateStacks = class_2371.method_10213(input.method_5439(), class_1799.field_8037);
		final List<Reservation> reservations = new ArrayList<>();
		// 获取原料列表
		final class_2371<class_1856> ingredients = recipe.method_8117();
		for (int slot = 0; slot < input.method_5439(); slot++) {
			// Maps a slot index to grid coordinates; on a 3-wide grid slot 5 is x 2, y 1.
			final int gridX = slot % input.method_17398();
			final int gridY = slot / input.method_17398();
			// Cells outside the recipe's footprint keep this default ingredient and so go through
			// the empty-ingredient branch below.
			class_1856 ingredient = class_1856.field_9017;
			if (gridX >= offsetX && gridX < offsetX + recipe.method_8150()
					&& gridY >= offsetY && gridY < offsetY + recipe.method_8158()) {
				final int recipeX = gridX - offsetX;
				final int recipeY = gridY - offsetY;
				// Mirroring flips only the column; with a recipe width of 3, column 0 reads
				// ingredient column 2 and column 1 stays in place.
				final int ingredientX = mirrored ? recipe.method_8150() - 1 - recipeX : recipeX;
				ingredient = ingredients.get(ingredientX + recipeY * recipe.method_8150());
			}

			final class_1799 existingStack = input.method_5438(slot);
			// An empty ingredient demands an empty cell, a placed stack must satisfy its
			// ingredient, and only empty cells that need an item are filled from the pool.
			if (ingredient.method_8103()) {
				// 故意空槽
				if (!existingStack.method_7960()) {
					// 合成表上已经有了物品
					return null;
				}
			} else if (!existingStack.method_7960()) {
				// 用户手动放置物品
				if (!ingredient.method_8093(existingStack)) {
					// 放置的物品与原料不匹配
					return null;
				}

				// The placed stack is represented by a one-item stack, the same size as a reserved
				// preview.
				candidateStacks.set(slot, existingStack.method_46651(1));
			} else {
				// 系统自动拉取物品
				final Reservation reservation = availablePool.reserve(ingredient, slot);
				if (reservation == null) {
					// 库存原料不足
					return null;
				}

				candidateStacks.set(slot, reservation.previewStack);
				reservations.add(reservation);
			}
		}

		// 返回合成表状态预览
		return buildVerifiedPlan(handler, world, recipe, candidateStacks, reservations, tablePos);
	}

	/**
	 * 搜索无形配方
	 */
	private static NearbyCraftingPlan findShapelessPlan(class_1703 handler, class_3218 world, class_1657 player,
			class_8566 input, class_2338 tablePos, List<InventorySource> storageSources, class_1867 recipe) {
		if (!recipe.method_8113(input.method_17398(), input.method_17397())) {
			// 合成表大小不匹配
			return null;
		}

		// 获取无形配方原料列表
		final List<class_1856> ingredients = recipe.method_8117().stream()
				.filter(ingredient -> !ingredient.method_8103())
				.toList();

		// 已使用原料列表
		final boolean[] usedIngredients = new boolean[ingredients.size()];
		final List<class_1799> placedStacks = new ArrayList<>();
		final class_2371<class_1799> candidateStacks = class_2371.method_10213(input.method_5439(), class_1799.field_8037);
		for (int slot = 0; slot < input.method_5439(); slot++) {
			// 遍历物品格，搜索已放置的物品
			final class_1799 existingStack = input.method_5438(slot);
			if (existingStack.method_7960()) {
				continue;
			}

			placedStacks.add(existingStack);
			candidateStacks.set(slot, existingStack.method_46651(1));
		}

		// Requires at least one placed item and a way to assign every placed stack to its own
		// distinct ingredient before anything is reserved.
		if (placedStacks.isEmpty() || !matchPlacedShapelessIngredients(ingredients, placedStacks, 0, usedIngredients)) {
			// 未放置物品或已放置物品与原料不匹配
			return null;
		}

		final AvailablePool availablePool = AvailablePool.create(player, storageSources);
		final List<Reservation> reservations = new ArrayList<>();
		int nextEmptySlot = 0;
		// 遍历配方原料
		for (int ingredientIndex = 0; ingredientIndex < ingredients.size(); ingredientIndex++) {
			if (usedIngredients[ingredientIndex]) {
				// 跳过，无需处理已用原料
				continue;
			}

			// 搜索需要填充的空白格子
			nextEmptySlot = findNextEmptySlot(input, nextEmptySlot);
			if (nextEmptySlot < 0) {
				// 没有空白格子了
				return null;
			}

			final Reservation reservation = availablePool.reserve(ingredients.get(ingredientIndex), nextEmptySlot);
			if (reservation == null) {
				// 没有可用原料用量
				return null;
			}

			candidateStacks.set(nextEmptySlot, reservation.previewStack);
			reservations.add(reservation);
			// Starts the next search after the cell just filled, because that cell is still empty
			// in the real grid.
			nextEmptySlot++;
		}

		return buildVerifiedPlan(handler, world, recipe, candidateStacks, reservations, tablePos);
	}

	/**
	 * 比对已放置无形原料
	 */
	private static boolean matchPlacedShapelessIngredients(List<class_1856> ingredients, List<class_1799> placedStacks,
			int placedIndex, boolean[] usedIngredients) {
		// Backtracking search: if ingredient 0 accepts X or Y, ingredient 1 accepts only X, and
		// the placed stacks are X then Y, X first takes 0 and Y then fails, so X is moved to 1 and
		// Y takes 0.
		if (placedIndex >= placedStacks.size()) {
			// 匹配完成
			return true;
		}

		// 依次与配方原料比对，不使用已匹配的原料，失败时回溯
		final class_1799 placedStack = placedStacks.get(placedIndex);
		for (int ingredientIndex = 0; ingredientIndex < ingredients.size(); ingredientIndex++) {
			if (usedIngredients[ingredientIndex] || !ingredients.get(ingredientIndex).method_8093(placedStack)) {
				// 跳过，原料已经使用或与物品不符
				continue;
			}

			usedIngredients[ingredientIndex] = true;
			if (matchPlacedShapelessIngredients(ingredients, placedStacks, placedIndex + 1, usedIngredients)) {
				return true;
			}

			// The mark is undone when the deeper match fails, so the next ingredient can be tried
			// for this stack.
			usedIngredients[ingredientIndex] = false;
		}

		return false;
	}

	/**
	 * 搜索下一个空余格子
	 */
	private static int findNextEmptySlot(class_8566 input, int startSlot) {
		// Returns the first empty slot at or after startSlot, or -1 when none is left, which makes
		// the shapeless search fail.
		for (int slot = startSlot; slot < input.method_5439(); slot++) {
			if (input.method_5438(slot).method_7960()) {
				// 有空位
				return slot;
			}
		}

		// 不存在空位
		return -1;
	}

	/**
	 * 获取合成表状态
	 */
	private static NearbyCraftingPlan buildVerifiedPlan(class_1703 handler, class_3218 world, class_3955 recipe,
			class_2371<class_1799> candidateStacks, List<Reservation> reservations, class_2338 tablePos) {
		// A plan with no reservations needs nothing from the player or storage, so it is not
		// treated as a virtual craft.
		if (reservations.isEmpty()) {
			// 无需拉取物品
			return null;
		}

		// 利用虚拟合成表来搜索配方输出和余料
		final class_1715 virtualInput = new class_1715(handler, 3, 3, candidateStacks);
		if (!recipe.method_8115(virtualInput, world)) {
			// 与配方不匹配
			return null;
		}

		final class_1799 output = recipe.method_8116(virtualInput, world.method_30349());
		// An empty result, or one failing the check against the world, gives no plan.
		if (output.method_7960() || !output.method_45435(world.method_45162())) {
			// 输出物无效
			return null;
		}

		return new NearbyCraftingPlan(recipe, output, virtualInput, reservations, tablePos);
	}

	/**
	 * 获取周围存储容器
	 */
	private static List<InventorySource> scanStorageSources(class_3218 world, class_1657 player, class_2338 tablePos) {
		// Only the first ender-chest block found adds an entry, and that entry is the player's own
		// ender inventory, not one per block.
		final List<InventorySource> storageSources = new ArrayList<>();
		boolean enderChestAdded = false;
		final class_2338.class_2339 mutablePos = new class_2338.class_2339();
		final int storageRadius = Chestcrafting.getStorageRadius();
		final int storageRadiusSquared = Chestcrafting.getStorageRadiusSquared();
		// Walks the cube around the table and then keeps a sphere: with radius 2 the cube has 125
		// positions and those with squared distance above 4 are skipped.
		for (int blockX = tablePos.method_10263() - storageRadius;
			 blockX <= tablePos.method_10263() + storageRadius;
			 blockX++) {
			for (int blockY = tablePos.method_10264() - storageRadius;
				 blockY <= tablePos.method_10264() + storageRadius;
				 blockY++) {
				for (int blockZ = tablePos.method_10260() - storageRadius;
					 blockZ <= tablePos.method_10260() + storageRadius;
					 blockZ++) {
					// 遍历存储容器范围内的所有容器
					mutablePos.method_10103(blockX, blockY, blockZ);
					if (mutablePos.method_10262(tablePos) > storageRadiusSquared) {
						// 超出最大范围，跳过
						continue;
					}

					// Positions the world reports as not loaded are skipped, so the scan stays
					// within loaded area.
					if (!world.method_22340(mutablePos)) {
						// 区块未加载
						continue;
					}

					final class_2586 blockEntity = world.method_8321(mutablePos);
					// The first matching branch wins: class_2611 is checked before the three
					// container types.
					if (blockEntity instanceof class_2611) {
						if (!enderChestAdded) {
							storageSources.add(new InventorySource(player.method_7274(), mutablePos.method_10062()));
							enderChestAdded = true;
						}
					} else if (blockEntity instanceof class_2595 || blockEntity instanceof class_3719
							|| blockEntity instanceof class_2627) {
						// 支持的存储容器
						storageSources.add(new InventorySource((class_1263) blockEntity, mutablePos.method_10062()));
					}
				}
			}
		}

		// 根据距离工作台的大小，由小到大排序
		storageSources.sort(Comparator.comparingDouble(source -> source.pos.method_10262(tablePos)));
		return storageSources;
	}

	/**
	 * 验证物品拷贝
	 */
	private static boolean consumeReservation(Reservation reservation) {
		// Checks the live slot at craft time rather than trusting the plan; if the stack is gone
		// or no longer fits the ingredient, nothing is taken and false is returned.
		final class_1799 sourceStack = reservation.inventory.method_5438(reservation.slot);
		if (sourceStack.method_7960() || !reservation.ingredient.method_8093(sourceStack)) {
			// 物品不能满足配方需求
			return false;
		}

		sourceStack.method_7934(1);
		if (sourceStack.method_7960()) {
			reservation.inventory.method_5447(reservation.slot, class_1799.field_8037);
		}

		reservation.inventory.method_5431();
		return true;
	}

	/**
	 * 回收余料 (例如桶)
	 */
	private static void returnVirtualRemainders(class_1657 player, NearbyCraftingPlan plan) {
		// Remainders come from the plan's virtual grid and only cells filled by reservations are
		// considered; each non-empty remainder goes to the player, or is dropped when the
		// inventory is full.
		final class_2371<class_1799> remainders = plan.recipe.method_8111(plan.virtualInput);
		for (final Reservation reservation : plan.reservations) {
			final class_1799 remainder = remainders.get(reservation.gridSlot);
			if (remainder.method_7960()) {
				continue;
			}

			final class_1799 remainderCopy = remainder.method_7972();
			if (!player.method_31548().method_7394(remainderCopy)) {
				// 玩家物品栏满了，掉落余料物品
				player.method_7328(remainderCopy, false);
			}
		}
	}

	/**
	 * 回溯库存
	 */
	private static boolean insertBackIntoSource(class_1263 inventory, int preferredSlot, class_1799 stack) {
		// Returns true once the stack is fully stored; a partial fill leaves the remaining count
		// in the passed stack for the caller to place elsewhere.
		if (tryInsertIntoSlot(inventory, preferredSlot, stack)) {
			// 回收成功
			inventory.method_5431();
			return true;
		}

		// 尝试移动到除原格子以外的其他格子
		for (int slot = 0; slot < inventory.method_5439(); slot++) {
			if (slot == preferredSlot) {
				continue;
			}

			if (tryInsertIntoSlot(inventory, slot, stack)) {
				// 回收成功
				inventory.method_5431();
				return true;
			}
		}

		// 如果未完全回收，会掉落物品
		return stack.method_7960();
	}

	/**
	 * 移动物品到对应库存空间
	 */
	private static boolean tryInsertIntoSlot(class_1263 inventory, int slot, class_1799 stack) {
		// An out-of-range slot, empty stack or slot refusing the item stores nothing and reports
		// success only if the stack was already empty.
		if (slot < 0 || slot >= inventory.method_5439() || stack.method_7960()
				|| !inventory.method_5437(slot, stack)) {
			// 无效位置
			return stack.method_7960();
		}

		final class_1799 existingStack = inventory.method_5438(slot);
		if (existingStack.method_7960()) {
			// 移动物品到空位
			inventory.method_5447(slot, stack.method_7972());
			stack.method_7939(0);
			return true;
		}

		if (!class_1799.method_31577(existingStack, stack)) {
			// 不匹配
			return false;
		}

		// The cap is the lower of the item's own limit and the inventory's; with 60 present, a cap
		// of 64 and one item returned, one moves.
		final int maxCount = Math.min(existingStack.method_7914(), inventory.method_5444());
		final int movedCount = Math.min(stack.method_7947(), maxCount - existingStack.method_7947());
		if (movedCount <= 0) {
			// 无法移动
			return false;
		}

		existingStack.method_7933(movedCount);
		stack.method_7934(movedCount);
		return stack.method_7960();
	}

	/**
	 * 播放容器和合成表合成动画
	 */
	private static void playCraftingFlow(class_3218 world, class_2338 tablePos, Set<class_2338> sourcePositions) {
		if (sourcePositions.isEmpty()) {
			// 无容器，不显示动画
			return;
		}

		// Both ends are raised a quarter block from the block centres.
		final class_243 tableCenter = tablePos.method_46558().method_1031(0.0D, 0.25D, 0.0D);
		for (final class_2338 sourcePos : sourcePositions) {
			final class_243 sourceCenter = sourcePos.method_46558().method_1031(0.0D, 0.25D, 0.0D);
			// Seven particles at eighths 1 to 7 along the line; from x 0.5 to x 8.5 the first sits
			// at 1.5, never on either endpoint.
			for (int step = 1; step <= 7; step++) {
				final double progress = step / 8.0D;
				final double particleX = sourceCenter.method_10216() + (tableCenter.method_10216() - sourceCenter.method_10216()) * progress;
				final double particleY = sourceCenter.method_10214() + (tableCenter.method_10214() - sourceCenter.method_10214()) * progress;
				final double particleZ = sourceCenter.method_10215() + (tableCenter.method_10215() - sourceCenter.method_10215()) * progress;
				world.method_14199(class_2398.field_11207, particleX, particleY, particleZ, 1, 0.02D, 0.02D, 0.02D, 0.0D);
			}
		}

		// A burst of four particles at the table marks the end of the flow for each call.
		world.method_14199(class_2398.field_11211, tableCenter.method_10216(), tableCenter.method_10214(), tableCenter.method_10215(),
				4, 0.25D, 0.15D, 0.25D, 0.0D);
	}

	/**
	 * 开启存储容器动画 (开箱子等)
	 */
	private static void openTrackedStorageVisual(class_3218 world, class_1657 player, class_2338 sourcePos,
			VirtualCraftingHandlerAccess access) {
		final class_2338 immutablePos = sourcePos.method_10062();
		// Set.add returns true only for a new position, so each container plays its open animation
		// and sound once while tracked.
		if (access.chestcrafting$getOpenedStoragePositions().add(immutablePos)) {
			openStorageVisual(world, player, immutablePos);
		}
	}

	/**
	 * 执行开启容器动画
	 */
	private static void openStorageVisual(class_3218 world, class_1657 player, class_2338 sourcePos) {
		// Only the four handled block entity types react; any other block at the position is left
		// alone.
		final class_2586 blockEntity = world.method_8321(sourcePos);
		if (blockEntity instanceof class_3719) {
			setBarrelOpen(world, sourcePos, true);
			playStorageSound(world, sourcePos, class_3417.field_17604);
		} else if (blockEntity instanceof class_2611) {
			syncLid(world, blockEntity, OPEN_VIEWER_COUNT);
			playStorageSound(world, sourcePos, class_3417.field_14952);
		} else if (blockEntity instanceof class_2627) {
			syncLid(world, blockEntity, OPEN_VIEWER_COUNT);
			playStorageSound(world, sourcePos, class_3417.field_14825);
		} else if (blockEntity instanceof class_2595) {
			syncLid(world, blockEntity, OPEN_VIEWER_COUNT);
			playStorageSound(world, sourcePos, class_3417.field_14982);
		}
	}

	/**
	 * 关闭容器
	 */
	private static void closeStorageVisual(class_3218 world, class_1657 player, class_2338 sourcePos) {
		final class_2586 blockEntity = world.method_8321(sourcePos);
		if (blockEntity instanceof class_3719) {
			setBarrelOpen(world, sourcePos, false);
			playStorageSound(world, sourcePos, class_3417.field_17603);
		} else if (blockEntity instanceof class_2611) {
			syncLid(world, blockEntity, CLOSED_VIEWER_COUNT);
			playStorageSound(world, sourcePos, class_3417.field_15206);
		} else if (blockEntity instanceof class_2627) {
			syncLid(world, blockEntity, CLOSED_VIEWER_COUNT);
			playStorageSound(world, sourcePos, class_3417.field_14751);
		} else if (blockEntity instanceof class_2595) {
			syncLid(world, blockEntity, CLOSED_VIEWER_COUNT);
			playStorageSound(world, sourcePos, class_3417.field_14823);
		}
	}

	/**
	 * 同步箱子开合动画过程
	 */
	private static void syncLid(class_3218 world, class_2586 blockEntity, int viewerCount) {
		// Sends the lid event for the block at the entity's position, with the viewer count as the
		// event data.
		world.method_8427(blockEntity.method_11016(), blockEntity.method_11010().method_26204(),
				VIEWER_COUNT_UPDATE_EVENT, viewerCount);
	}

	/**
	 * 设置存储容器开合状态
	 */
	private static void setBarrelOpen(class_3218 world, class_2338 sourcePos, boolean open) {
		final class_2680 state = world.method_8320(sourcePos);
		// Writes only when the state has the open property and its value differs, so repeated
		// calls cause no extra block updates.
		if (state.method_28498(class_3708.field_18006) && state.method_11654(class_3708.field_18006) != open) {
			world.method_8652(sourcePos, state.method_11657(class_3708.field_18006, open), BLOCK_STATE_UPDATE_FLAGS);
		}
	}

	/**
	 * 播放容器音效
	 */
	private static void playStorageSound(class_3218 world, class_2338 sourcePos, class_3414 soundEvent) {
		// Volume 0.35 and pitch 1.1 are used for every container sound.
		world.method_8396(null, sourcePos, soundEvent, class_3419.field_15245, 0.35F, 1.1F);
	}

	/**
	 * 同步结果插槽到客户端
	 */
	private static void syncResultSlot(class_1703 handler, class_3222 player, class_1799 output) {
		// Updates the handler's tracked copy first and then sends a slot packet with the handler's
		// sync id and revision, so the client shows the result without waiting for the next full
		// sync.
		handler.method_34245(RESULT_SLOT, output);
		player.field_13987.method_14364(new class_2653(handler.field_7763, handler.method_37422(), RESULT_SLOT, output));
	}

	/**
	 * 预选物品
	 */
	static final class Reservation {

		/**
		 * The source inventory and slot from which one item is taken at craft time; ingredient is
		 * re-checked there by consumeReservation.
		 */
		final class_1263 inventory;
		final int slot;
		final class_1856 ingredient;
		/**
		 * One-item stack shown in the virtual grid for this cell.
		 */
		final class_1799 previewStack;
		final class_2338 sourcePos;
		/**
		 * Grid cell this item fills; it indexes the recipe remainders in returnVirtualRemainders.
		 */
		final int gridSlot;
		/**
		 * False for the player's own inventory, where sourcePos is null and no particle flow is
		 * drawn.
		 */
		final boolean storageSource;

		Reservation(class_1263 inventory, int slot, class_1856 ingredient, class_1799 previewStack,
				class_2338 sourcePos, int gridSlot, boolean storageSource) {
			this.inventory = inventory;
			this.slot = slot;
			this.ingredient = ingredient;
			this.previewStack = previewStack;
			this.sourcePos = sourcePos;
			this.gridSlot = gridSlot;
			this.storageSource = storageSource;
		}
	}

	/**
	 * 存储容器物品拷贝
	 */
	public static final class StoragePull {

		/**
		 * Container and slot the item came from, preferred when the item is put back.
		 */
		final class_1263 inventory;
		final int sourceSlot;
		final class_2338 sourcePos;
		/**
		 * Screen slot the item was placed into; only grid slots 1 to 9 are checked when records
		 * are consumed.
		 */
		final int screenSlot;
		/**
		 * Copy of the pulled item used to recognise it in the grid; its count is not used when
		 * returning, as one item is returned per record.
		 */
		final class_1799 stack;

		StoragePull(class_1263 inventory, int sourceSlot, class_2338 sourcePos, int screenSlot, class_1799 stack) {
			this.inventory = inventory;
			this.sourceSlot = sourceSlot;
			this.sourcePos = sourcePos;
			this.screenSlot = screenSlot;
			this.stack = stack;
		}
	}

	/**
	 * 物品堆载体
	 */
	private static final class InventorySource {

		final class_1263 inventory;
		final class_2338 pos;

		InventorySource(class_1263 inventory, class_2338 pos) {
			this.inventory = inventory;
			this.pos = pos;
		}
	}

	/**
	 * 可用物品栏
	 */
	private static final class AvailablePool {

		/**
		 * Candidate stacks in priority order: player inventory first, then storage nearest the
		 * table first.
		 */
		private final List<AvailableStack> stacks = new ArrayList<>();

		static AvailablePool create(class_1657 player, List<InventorySource> storageSources) {
			final AvailablePool pool = new AvailablePool();
			// 物品栏优先匹配
			final class_1661 playerInventory = player.method_31548();
			// The player's slots come first, so the player's own items are reserved before any
			// storage item.
			for (int slot = 0; slot < class_1661.field_30638; slot++) {
				pool.addStack(playerInventory, slot, null, false);
			}

			// 容器第二匹配
			for (final InventorySource storageSource : storageSources) {
				for (int slot = 0; slot < storageSource.inventory.method_5439(); slot++) {
					pool.addStack(storageSource.inventory, slot, storageSource.pos, true);
				}
			}

			return pool;
		}

		/**
		 * First-fit: each call takes one count from the first stack that still has count and
		 * satisfies the ingredient, so one stack of four can serve four cells.
		 */
		Reservation reserve(class_1856 ingredient, int gridSlot) {
			// 遍历物品，直到发现匹配成功
			for (final AvailableStack availableStack : stacks) {
				if (availableStack.remainingCount <= 0 || !ingredient.method_8093(availableStack.stack)) {
					continue;
				}

				availableStack.remainingCount--;
				return new Reservation(availableStack.inventory, availableStack.slot, ingredient,
						availableStack.stack.method_46651(1), availableStack.sourcePos, gridSlot,
						availableStack.storageSource);
			}

			return null;
		}

		private void addStack(class_1263 inventory, int slot, class_2338 sourcePos, boolean storageSource) {
			final class_1799 stack = inventory.method_5438(slot);
			if (!stack.method_7960()) {
				// Empty slots are never added, so every entry starts with a positive count.
				stacks.add(new AvailableStack(inventory, slot, stack, sourcePos, storageSource));
			}
		}
	}

	private static final class AvailableStack {

		final class_1263 inventory;
		final int slot;
		final class_1799 stack;
		final class_2338 sourcePos;
		final boolean storageSource;
		/**
		 * Counts down as reservations are made; the real stack is not changed while planning, so a
		 * discarded plan costs nothing.
		 */
		int remainingCount;

		AvailableStack(class_1263 inventory, int slot, class_1799 stack, class_2338 sourcePos, boolean storageSource) {
			this.inventory = inventory;
			this.slot = slot;
			this.stack = stack;
			this.sourcePos = sourcePos;
			this.storageSource = storageSource;
			this.remainingCount = stack.method_7947();
		}
	}
}
