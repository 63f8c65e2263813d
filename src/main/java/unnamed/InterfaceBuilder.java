package unnamed;

/**
 * Builds a hand-made interface into the legacy widget table. A panel overrides one of the build
 * hooks; there it takes each child id in turn from the root id (the first child is root + 1),
 * adds a widget with it, and places the widget just added on the root with {@link #setPosition}.
 */
public class InterfaceBuilder {

	/** The panels the client's start builds, each once. */
	public static InterfaceBuilder[] panels() {
		// Each call creates new panel objects, and each one has its own child id counter.
		return new InterfaceBuilder[] { new TextPanel(), new SelectionPanel(), new ForgeSelectPanel(),
				new BankButtonsPanel(), new FireOfExchangePanel(), new ItemSpawnerPanel(), new BattlepassPanel(),
				new CryptoLogsPanel(), new CryptoTrackerPanel(), new EconomyTrackerPanel(), new ForgePanel(),
				new GameModePanel(), new GroupPanel(), new MembershipRanksLitePanel(), new MembershipRanksPanel(),
				new MysteryBoxPanel(), new PartyPanel(), new TransactionStaffPanel(), new UserWalletPanel(),
				new WellOfGoodwillPanel(), new PulsingInterface(), new ShopInterface(), new PerkTreeInterface(),
				new PrayerInterface() };
	}

	/** Builds every hand-built interface with these fonts; returns the panels built. */
	public static InterfaceBuilder[] buildPanels(Font[] fonts) {
		InterfaceBuilder[] panels = panels();
		for (InterfaceBuilder panel : panels) {
			panel.buildPanel(fonts);
		}
		// These two are built after the panels by static calls and are not part of the returned
		// array.
		ClientSettings.buildSettingsInterface(fonts);
		AccountStatsPanel.buildPanel(fonts);
		return panels;
	}

	public final int rootId;
	/**
	 * Starts at rootId. nextId increments before returning, so the first child is rootId + 1.
	 */
	private int currentId;
	/**
	 * Id of the widget the last add method made. setPosition places this widget, not an id passed
	 * to it.
	 */
	private int lastAdded;
	protected Widget root;
	/** The client's fonts, under each name the panels use. */
	public Font[] fonts, font, lookups;
	/** Set on the root widget after the build. */
	public int width = 512, height = 334, scrollMax;
	public boolean scrollable;

	public InterfaceBuilder(int rootId) {
		this.rootId = currentId = rootId;
	}

	/** Creates the root and runs the build hooks. */
	public Widget buildPanel(Font[] fonts) {
		// Set before the hooks so that the short addText and the other font users see them.
		this.fonts = font = lookups = fonts;
		// The root must exist before any hook, because setPosition attaches children to it.
		root = Widget.addInterface(rootId);
		// All six hooks run in this order for every panel. Each is empty here, so a panel
		// overrides only the ones it needs.
		build();
		buildInterface();
		setupLayout();
		buildPerkMenu();
		buildShopInterface();
		buildPrayerInterface();
		// Runs after the hooks, so any size or scroll setting a hook writes straight to root is
		// overwritten by these fields.
		root.width = width;
		root.height = height;
		root.scrollHeight = scrollMax;
		root.scrollable = scrollable;
		return root;
	}

	public void build() {
	}

	public void buildInterface() {
	}

	public void setupLayout() {
	}

	public void buildPerkMenu() {
	}

	public void buildShopInterface() {
	}

	public void buildPrayerInterface() {
	}

	/** Takes the next child id. */
	public int nextId() {
		// With rootId 1000, successive calls give 1001, 1002 and so on.
		return ++currentId;
	}

	/**
	 * nextChildId, root and currentId all advance the counter just as nextId does. Calling one
	 * only to read the id skips an id.
	 */
	public int nextChildId() {
		return nextId();
	}

	public int root() {
		return nextId();
	}

	public int currentId() {
		return nextId();
	}

	/** The child id taken last. */
	public int lastId() {
		// Reads the counter without advancing it, as currentChildId does too.
		return currentId;
	}

	public int currentChildId() {
		return currentId;
	}

	/** Places the widget just added on the root at (x, y). */
	public void setPosition(int x, int y) {
		// A root with no children yet has null childIds, which counts as 0.
		int index = root.childIds == null ? 0 : root.childIds.length;
		// The root grows by one child on each call, so calling twice for one widget attaches it
		// twice.
		root.setChildCount(index + 1);
		root.setChild(index, lastAdded, x, y);
	}

	public void setChildPosition(int x, int y) {
		setPosition(x, y);
	}

	private Widget added(Widget widget) {
		// Every add method must pass through here, or setPosition will place an older widget.
		lastAdded = widget.id;
		return widget;
	}

	// Sprites

	public Widget addSprite(int id, int spriteId) {
		return added(Widget.addSprite(id, spriteId));
	}

	public Widget setSprite(int id, int spriteId) {
		return addSprite(id, spriteId);
	}

	public Widget addIcon(int id, int spriteId) {
		return addSprite(id, spriteId);
	}

	public Widget addBackground(int id, int spriteId) {
		return addSprite(id, spriteId);
	}

	public Widget addChildSprite(int id, int spriteId) {
		return addSprite(id, spriteId);
	}

	/** A sprite drawn blended over what is under it. */
	public Widget addOverlaySprite(int id, int spriteId) {
		Widget widget = addSprite(id, spriteId);
		widget.drawFull = true;
		return widget;
	}

	public Widget setSpriteAlt(int id, int spriteId) {
		return addOverlaySprite(id, spriteId);
	}

	public Widget addTransparentSprite(int id, int spriteId, int alpha) {
		Widget widget = addSprite(id, spriteId);
		// Type 1000 replaces the type Widget.addSprite set. The alpha is kept in transparency.
		widget.type = 1000;
		widget.transparency = alpha;
		return widget;
	}

	// Text

	public Widget addText(int id, String text, Font[] fonts, int font, int color, boolean centered,
			boolean shadowed) {
		return added(Widget.addText(id, text, fonts, font, color, centered, shadowed));
	}

	public Widget addStyledText(int id, String text, Font[] fonts, int font, int color, boolean centered,
			boolean shadowed) {
		return addText(id, text, fonts, font, color, centered, shadowed);
	}

	public Widget addTextLabel(int id, String text, Font[] fonts, int font, int color, boolean centered,
			boolean shadowed) {
		return addText(id, text, fonts, font, color, centered, shadowed);
	}

	public Widget addText(int id, String text) {
		// Font 0 of the builder's fonts, white, left-aligned and shadowed.
		return addText(id, text, fonts, 0, 0xffffff, false, true);
	}

	/** Text wrapped to {@code width}. */
	public Widget addText(int id, String text, Font[] fonts, int font, int color, boolean centered,
			boolean shadowed, int width) {
		Widget widget = addText(id, text, fonts, font, color, centered, shadowed);
		// Type 44 replaces the text type set by addText, and width is the wrap limit.
		widget.type = 44;
		widget.width = width;
		return widget;
	}

	public Widget addWrappedText(int id, String text, Font[] fonts, int font, int color, boolean centered,
			boolean shadowed, int width) {
		return addText(id, text, fonts, font, color, centered, shadowed, width);
	}

	/** Text laid out in a width by height box, aligned by {@code xAlign} and {@code yAlign}. */
	public Widget addTextBox(int id, String text, Font[] fonts, int font, int color, boolean shadowed, int width,
			int height, int xAlign, int yAlign, int lineSpacing) {
		// Text boxes are never centered. Alignment is carried by xAlign and yAlign, stored in
		// paddingX and paddingY.
		Widget widget = addText(id, text, fonts, font, color, false, shadowed, width);
		widget.dynamicText = true;
		widget.height = height;
		widget.paddingX = xAlign;
		widget.paddingY = yAlign;
		widget.lineHeightOffset = lineSpacing;
		return widget;
	}

	public Widget addClickableText(int id, String text, String tooltip, Font[] fonts, int font, int color,
			boolean centered, boolean shadowed, int width) {
		return added(Widget.addClickableText(id, text, tooltip, fonts, font, color, centered, shadowed, width));
	}

	public Widget addTextWithAction(int id, String text, String tooltip, Font[] fonts, int font, int color,
			boolean centered, boolean shadowed, int width) {
		return addClickableText(id, text, tooltip, fonts, font, color, centered, shadowed, width);
	}

	public Widget addTextButton(int id, String text, String tooltip, Font[] fonts, int font, int color,
			boolean centered, boolean shadowed, int width) {
		return addClickableText(id, text, tooltip, fonts, font, color, centered, shadowed, width);
	}

	// Buttons

	/** A width by height button showing {@code hoverSpriteId} while hovered. */
	public Widget addHoverButton(int id, int spriteId, int hoverSpriteId, int width, int height, String tooltip) {
		Widget widget = added(Widget.addButton(id, spriteId, hoverSpriteId, false));
		widget.width = width;
		widget.height = height;
		widget.tooltip = tooltip;
		return widget;
	}

	public Widget addTextWithIcon(int id, int spriteId, int hoverSpriteId, int width, int height, String tooltip) {
		return addHoverButton(id, spriteId, hoverSpriteId, width, height, tooltip);
	}

	public Widget addSpriteButton(int id, int spriteId, int hoverSpriteId, int width, int height, String tooltip) {
		return addHoverButton(id, spriteId, hoverSpriteId, width, height, tooltip);
	}

	public Widget addSpriteButton(int id, String tooltip, int[] sprites) {
		// sprites[0] is the normal sprite and sprites[1] the hover sprite, so the array needs at
		// least two entries. Size is 0 by 0.
		return addHoverButton(id, sprites[0], sprites[1], 0, 0, tooltip);
	}

	public Widget addCloseButton(int id, int spriteId, int hoverSpriteId, boolean unused) {
		// Passes true where addHoverButton passes false. The boolean argument given here has no
		// effect.
		return added(Widget.addButton(id, spriteId, hoverSpriteId, true));
	}

	public Widget addExitButton(int id, int spriteId, int hoverSpriteId, boolean unused) {
		return addCloseButton(id, spriteId, hoverSpriteId, unused);
	}

	public Widget addIconButton(int id, int spriteId, int hoverSpriteId, boolean unused) {
		return addCloseButton(id, spriteId, hoverSpriteId, unused);
	}

	public Widget addSpriteToggle(int id, int spriteId, int hoverSpriteId, boolean unused) {
		return addCloseButton(id, spriteId, hoverSpriteId, unused);
	}

	public Widget addContainer(int id, int spriteId, int hoverSpriteId, boolean unused) {
		return addCloseButton(id, spriteId, hoverSpriteId, unused);
	}

	/** A sprite button with a text over it; {@code font} indexes the builder's fonts. */
	public Widget addTextButton(int id, int spriteId, int hoverSpriteId, String text, int font, int color,
			String tooltip, boolean centered) {
		// The one color fills both color arguments of Widget.addTextButton.
		return added(Widget.addTextButton(id, tooltip, spriteId, hoverSpriteId, text, fonts, font, color, color,
				centered));
	}

	public Widget addActionButton(int id, int spriteId, int hoverSpriteId, String text, int font, int color,
			String tooltip, boolean centered) {
		return addTextButton(id, spriteId, hoverSpriteId, text, font, color, tooltip, centered);
	}

	/** A prayer's button: its sprite, toggled by config {@code configId}. */
	public Widget addPrayer(int id, String tooltip, int width, int height, int transparency, int compareType,
			int configValue, int configId, int altConfigId, int a, int spriteId, int hoverId) {
		// The widget id and spriteId each fill two arguments of addToggleButton.
		Widget widget = added(Widget.addToggleButton(id, id, spriteId, spriteId, tooltip, configId, compareType,
				configValue));
		widget.width = width;
		widget.height = height;
		widget.transparency = transparency;
		return widget;
	}

	/** The layer over a prayer's button, on while config {@code configId} has the prayer on. */
	public Widget addPrayerGlow(int id, int compareType, int configValue, int drainCost, int configId,
			int altConfigId, String tooltip, int hoverId, int a, int b) {
		Widget widget = added(Widget.addToggleButton(id, id, -1, -1, tooltip, configId, compareType, configValue));
		widget.drawFull = true;
		return widget;
	}

	// Containers

	/** A container; the caller sets its size, scroll height and child slots. */
	public Widget addScrollContainer(int id) {
		Widget widget = added(Widget.create(id));
		// Type 0 makes this a container. Size, scroll height and children are left for the caller
		// to set.
		widget.type = 0;
		return widget;
	}

	public Widget addContainer(int id) {
		return addScrollContainer(id);
	}

	public Widget createContainer(int id) {
		return addScrollContainer(id);
	}

	public Widget createScrollPanel(int id) {
		return addScrollContainer(id);
	}

	// Items

	/** A grid of {@code columns} by {@code rows} item slots, {@code padX} and {@code padY} apart. */
	public Widget addItemContainer(int id, int columns, int rows, int padX, int padY) {
		Widget widget = added(Widget.create(id));
		widget.type = 2;
		// For item grids, width and height count columns and rows, not pixels.
		widget.width = columns;
		widget.height = rows;
		widget.slotSpacingX = padX;
		widget.slotSpacingY = padY;
		// One entry per slot: 4 columns by 7 rows gives 28.
		widget.itemIds = new int[columns * rows];
		widget.itemAmounts = new int[columns * rows];
		// The renderer offsets the first 20 slots by these.
		widget.itemOffsetX = new int[20];
		widget.itemOffsetY = new int[20];
		return widget;
	}

	public Widget addSlot(int id, int columns, int rows, int padX, int padY) {
		return addItemContainer(id, columns, rows, padX, padY);
	}

	public Widget addItemSlot(int id) {
		return addItemContainer(id, 1, 1, 0, 0);
	}

	public Widget addSpacer(int id) {
		return addItemSlot(id);
	}

	/** An item grid whose items have these menu actions. */
	public Widget addItemGrid(int id, int columns, int rows, int padX, int padY, String[] actions) {
		Widget widget = addItemContainer(id, columns, rows, padX, padY);
		widget.actions = actions;
		return widget;
	}

	public Widget addActionMenu(int id, int columns, int rows, int padX, int padY, String[] actions) {
		return addItemGrid(id, columns, rows, padX, padY, actions);
	}

	public Widget addItemContainerWithActions(int id, int columns, int rows, int padX, int padY, boolean a,
			boolean b, boolean c, String[] actions) {
		return addItemGrid(id, columns, rows, padX, padY, actions);
	}

	public Widget addItemGridWithActions(int id, int a, int columns, int rows, int padX, int padY, int b,
			boolean c, boolean d, boolean e, String[] actions) {
		return addItemGrid(id, columns, rows, padX, padY, actions);
	}

	public Widget addButtonMenu(int id, int a, int columns, int rows, int padX, int padY, int b, boolean c,
			boolean d, boolean e, String[] actions) {
		return addItemGrid(id, columns, rows, padX, padY, actions);
	}

	/** One slot holding one of item {@code itemId}. */
	public Widget setItem(int id, int itemId) {
		Widget widget = addItemSlot(id);
		// Slots hold item ids plus one; 0 is an empty slot.
		widget.itemIds[0] = itemId + 1;
		widget.itemAmounts[0] = 1;
		return widget;
	}

	// Other

	public Widget addModel(int id, int modelId) {
		Widget widget = added(Widget.create(id));
		widget.type = 6;
		// modelId and defaultModelId both start at the same model.
		widget.modelId = widget.defaultModelId = modelId;
		return widget;
	}

	public Widget addModel(int parentId, int id, int modelId, int zoom) {
		Widget widget = addModel(id, modelId);
		// Replaces whatever parent Widget.create set.
		widget.parentId = parentId;
		widget.zoom = zoom;
		return widget;
	}

	/** A bar filled to {@code percent}. */
	public Widget addProgressBar(int id, int width, int height, int percent, int color, int fillColor) {
		Widget widget = added(Widget.create(id));
		widget.type = 31;
		widget.width = width;
		widget.height = height;
		// The percent is stored without clamping. For example, 75 shows as "75/100".
		widget.state = percent;
		widget.text = percent + "/100";
		widget.barColor = color;
		widget.fillColor = fillColor;
		return widget;
	}

	public Widget addBar(int id, int width, int height, int percent, int color, int fillColor) {
		return addProgressBar(id, width, height, percent, color, fillColor);
	}

	public Widget addRectangle(int id) {
		Widget widget = added(Widget.create(id));
		widget.type = 3;
		return widget;
	}

	public Widget addRectangle(int id, int width, int height, int color, int unused, int opacity) {
		Widget widget = addRectangle(id);
		widget.width = width;
		widget.height = height;
		widget.defaultColor = color;
		widget.opacity = opacity;
		return widget;
	}

	public Widget addBox(int id, int color, int width, int height) {
		// A box is a filled rectangle with opacity 0.
		Widget widget = addRectangle(id, width, height, color, 0, 0);
		widget.filled = true;
		return widget;
	}

	/** A field for typed text, showing {@code placeholder} while empty. */
	public Widget addInputField(int id, int maxLength, int color, String placeholder, int width, int height,
			boolean a, boolean b, String allowed) {
		// Built as shadowed text in font 0, with the placeholder as its starting text.
		Widget widget = addText(id, placeholder, fonts, 0, color, false, true);
		widget.width = width;
		widget.height = height;
		return widget;
	}
}
