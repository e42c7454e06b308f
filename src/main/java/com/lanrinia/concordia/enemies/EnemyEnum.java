/*
 * Lists every enemy kind as an enum constant and turns either a constant or a class-name string
 * into a new Enemy object for a given index. Both getEnemyClass overloads are long equality
 * chains. The string form matches CamelCase names, sends "P1" to "P4" to getPlayerEnemyClass
 * (which reads the player's class from the shared GamePreferences.instance and builds a matching
 * player-class enemy), and builds Divinos without any constant. The enum form covers the constants
 * only. Both throw RuntimeException when nothing matches, so callers get an object or an
 * exception, never null; ArenaEnemyEnum is a fixed subset that isArenaEnemyEnum scans to decide
 * whether a kind may appear in the arena.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.utils.GamePreferences;

/**
 * Each constant names one enemy kind and is paired with exactly one concrete class in each factory
 * method below; the static arena array is also shared by every caller. A new constant needs a
 * branch in the enum-based getEnemyClass, or that method throws for it. It also needs a string
 * branch if the kind is ever built from a name.
 */
public enum EnemyEnum {
	/**
	 * Declaration order fixes ordinal() and the order of values(), so inserting a constant shifts
	 * the ordinal of every constant after it. name() returns the lowercase text exactly as written
	 * here, which is what appears in the enum overload's exception message; abyssinian is also the
	 * first entry of the arena subset.
	 */
	abyssinian,
	aether_element,
	amarok,
	angler_frog,
	argo,
	asterion,
	baal,
	bahamut,
	/**
	 * Branch order in both factory chains differs from this declaration order in places: bakeneko
	 * is tested after pteradon, mirunga after electric_eel, coralia after miasma. Because each
	 * branch matches exactly one value, the two orders are independent, and reordering either one
	 * changes no result.
	 */
	bakeneko,
	balem,
	banshee,
	basilisk,
	bishop,
	/**
	 * The string factory matches this kind as "BlueJelly", so a constant's name cannot be turned
	 * into its class-name string just by capitalising each underscore-separated word. mechawolf
	 * ("MechaWolf") and twrecks ("TWrecks") differ in the same way, so the name mapping has to be
	 * kept by hand.
	 */
	bluejelly,
	bomb,
	bones,
	brahman,
	broccoli_drawing,
	calibos,
	catalpa,
	caviran,
	chessmaster,
	chomper,
	colt,
	coralia,
	crystal,
	crystal_demon,
	cyaegha,
	dark_arches,
	darkness,
	deathcap,
	deathstalker,
	demiurge,
	demon_drawing,
	drone,
	earth_demon,
	electric_eel,
	emperor_crab,
	executioner,
	fafnir,
	fallen,
	faunus,
	fenrir,
	fireball,
	fire_element,
	fire_maiden,
	flare_dragon,
	gaia,
	gargoyle,
	garuda,
	gears_of_war,
	ghoul,
	giant_piranha,
	glass_eel,
	glyph,
	gold_spider,
	golem,
	grab_bag,
	green_dragon,
	halldor,
	holt,
	holy_dragon,
	horned_demon,
	horned_mauler,
	ice_element,
	imp,
	infernal_machine,
	kasha,
	killer_bark,
	killer_bee,
	killer_bee_swarm,
	king_crab,
	king_octopus,
	knight,
	knight_drawing,
	legend_drawing,
	mahina,
	mammoth,
	markhor,
	mechawolf,
	mercury_rust,
	merlins_oak,
	miasma,
	minotaur,
	mirunga,
	morrigan,
	mourning_cloak,
	muninn,
	obscura,
	ourobo,
	pawn,
	peak_rock,
	pestis,
	petrified_maple,
	pincer_beetle,
	pipsqueak,
	piranha,
	plantagen,
	plantoxin,
	pteradon,
	razor_wing,
	reaper,
	red_slime,
	requiem,
	sadness,
	sand_hand,
	sandworm,
	san_pedro,
	sap_beetle,
	sardonyx,
	scanner,
	scorpion,
	scorpiron,
	sea_enemy,
	sea_force,
	sea_lion,
	sedona,
	sentinel,
	shark,
	skeleton,
	skullcap,
	slaying_mantis,
	slime_drawing,
	snappy,
	snow_puma,
	sobek,
	specter,
	sphinxar,
	spike,
	stalker_toad,
	statue,
	steel_spider,
	stone_dragon,
	swordfish,
	tellaro,
	tengu,
	thunder_element,
	tlaloc,
	twrecks,
	verde,
	vespa,
	viper_moth,
	voodoo,
	water_demon,
	water_element,
	widowmaker,
	wood_nymph,
	wooly_bully,
	/**
	 * The semicolon ends the constant list of 149 kinds, and ArenaEnemyEnum below picks 18 of
	 * them. That array is a public static field holding the constants themselves, so
	 * isArenaEnemyEnum compares by identity and its answer follows whatever the array holds at
	 * call time.
	 */
	wrecking_ball_drawing;
	
	/**
	 * enemies that can show up in the arena
	 */
	public static EnemyEnum[] ArenaEnemyEnum = {
		abyssinian,
		aether_element,
		asterion,
		caviran,
		darkness,
		fafnir,
		faunus,
		gaia,
		horned_demon,
		infernal_machine,
		miasma,
		obscura,
		ourobo,
		requiem,
		sardonyx,
		slime_drawing,
		specter,
		vespa
		
	};	
	
	/**
	 * Builds the enemy named by className, matched exactly and case-sensitively: "TWrecks"
	 * succeeds while "twrecks" or "Twrecks" fall through to the exception. The index is passed
	 * unchanged to the constructor along with the constant for the same kind; for example,
	 * getEnemyClass("GoldSpider", 2) returns new GoldSpider(2, gold_spider). "P1" to "P4" yield an
	 * enemy mirroring player slots 0 to 3, and "Divinos" yields an enemy that gets null because it
	 * has no constant. A null className throws NullPointerException at the first equals call.
	 */
	public static Enemy getEnemyClass(String className, int index) {
		// Names are tested one at a time and the method returns on the first match. Every name
		// string here is distinct, so the order of branches only sets how many comparisons run,
		// not which object is built; "Divinos" is reached only after every other name has been
		// tested.
		if(className.equals("Abyssinian"))
			return new Abyssinian(index,abyssinian);
		else if(className.equals("AetherElement"))
			return new AetherElement(index, aether_element);
		else if(className.equals("Amarok"))
			return new Amarok(index, amarok);
		else if(className.equals("AnglerFrog"))
			return new AnglerFrog(index, angler_frog);
		else if(className.equals("Argo"))
			return new Argo(index, argo);
		else if(className.equals("Asterion"))
			return new Asterion(index, asterion);
		else if(className.equals("Baal"))
			return new Baal(index, baal);
		else if(className.equals("Bahamut"))
			return new Bahamut(index, bahamut);
		else if(className.equals("Balem"))
			return new Balem(index, balem);
		else if(className.equals("Banshee"))
			return new Banshee(index, banshee);
		else if(className.equals("Basilisk"))
			return new Basilisk(index, basilisk);
		else if(className.equals("Bishop"))
			return new Bishop(index, bishop);
		else if(className.equals("BlueJelly"))
			return new BlueJelly(index, bluejelly);
		else if(className.equals("Bomb"))
			return new Bomb(index, bomb);
		else if(className.equals("Bones"))
			return new Bones(index, bones);
		else if(className.equals("Brahman"))
			return new Brahman(index, brahman);
		else if(className.equals("BroccoliDrawing"))
			return new BroccoliDrawing(index, broccoli_drawing);
		else if(className.equals("Calibos"))
			return new Calibos(index, calibos);
		else if(className.equals("Catalpa"))
			return new Catalpa(index, catalpa);
		else if(className.equals("Caviran"))
			return new Caviran(index, caviran);
		else if(className.equals("Chessmaster"))
			return new Chessmaster(index, chessmaster);
		else if(className.equals("Chomper"))
			return new Chomper(index, chomper);
		else if(className.equals("Colt"))
			return new Colt(index, colt);
		else if(className.equals("Coralia"))
			return new Coralia(index, coralia);
		else if(className.equals("Crystal"))
			return new Crystal(index, crystal);
		else if(className.equals("CrystalDemon"))
			return new CrystalDemon(index, crystal_demon);
		else if(className.equals("Cyaegha"))
			return new Cyaegha(index, cyaegha);
		else if(className.equals("DarkArches"))
			return new DarkArches(index, dark_arches);
		else if(className.equals("Darkness"))
			return new Darkness(index, darkness);
		else if(className.equals("Deathcap"))
			return new Deathcap(index, deathcap);
		else if(className.equals("Deathstalker"))
			return new Deathstalker(index, deathstalker);
		else if(className.equals("Demiurge"))
			return new Demiurge(index, demiurge);
		else if(className.equals("DemonDrawing"))
			return new DemonDrawing(index, demon_drawing);
		else if(className.equals("Drone"))
			return new Drone(index, drone);
		else if(className.equals("EarthDemon"))
			return new EarthDemon(index, earth_demon);
		else if(className.equals("ElectricEel"))
			return new ElectricEel(index, electric_eel);
		else if(className.equals("Mirunga"))
			return new Mirunga(index, mirunga);
		else if(className.equals("EmperorCrab"))
			return new EmperorCrab(index, emperor_crab);
		else if(className.equals("Executioner"))
			return new Executioner(index, executioner);
		else if(className.equals("Fafnir"))
			return new Fafnir(index, fafnir);
		else if(className.equals("Fallen"))
			return new Fallen(index, fallen);
		else if(className.equals("Faunus"))
			return new Faunus(index, faunus);
		else if(className.equals("Fenrir"))
			return new Fenrir(index, fenrir);
		else if(className.equals("Fireball"))
			return new Fireball(index, fireball);
		else if(className.equals("FireElement"))
			return new FireElement(index, fire_element);
		else if(className.equals("FireMaiden"))
			return new FireMaiden(index, fire_maiden);
		else if(className.equals("FlareDragon"))
			return new FlareDragon(index, flare_dragon);
		else if(className.equals("Gaia"))
			return new Gaia(index, gaia);
		else if(className.equals("Gargoyle"))
			return new Gargoyle(index, gargoyle);
		else if(className.equals("Garuda"))
			return new Garuda(index, garuda);
		else if(className.equals("GearsOfWar"))
			return new GearsOfWar(index, gears_of_war);
		else if(className.equals("Ghoul"))
			return new Ghoul(index, ghoul);
		else if(className.equals("GiantPiranha"))
			return new GiantPiranha(index, giant_piranha);
		else if(className.equals("GlassEel"))
			return new GlassEel(index, glass_eel);
		else if(className.equals("Glyph"))
			return new Glyph(index, glyph);
		else if(className.equals("GoldSpider"))
			return new GoldSpider(index, gold_spider);
		else if(className.equals("Golem"))
			return new Golem(index, golem);
		else if(className.equals("GrabBag"))
			return new GrabBag(index, grab_bag);
		else if(className.equals("GreenDragon"))
			return new GreenDragon(index, green_dragon);
		else if(className.equals("Halldor"))
			return new Halldor(index, halldor);
		else if(className.equals("Holt"))
			return new Holt(index, holt);
		else if(className.equals("HolyDragon"))
			return new HolyDragon(index, holy_dragon);
		else if(className.equals("HornedDemon"))
			return new HornedDemon(index, horned_demon);
		else if(className.equals("HornedMauler"))
			return new HornedMauler(index, horned_mauler);
		else if(className.equals("IceElement"))
			return new IceElement(index, ice_element);
		else if(className.equals("Imp"))
			return new Imp(index, imp);
		else if(className.equals("InfernalMachine"))
			return new InfernalMachine(index, infernal_machine);
		else if(className.equals("KillerBark"))
			return new KillerBark(index, killer_bark);
		else if(className.equals("KillerBee"))
			return new KillerBee(index, killer_bee);
		else if(className.equals("KillerBeeSwarm"))
			return new KillerBeeSwarm(index, killer_bee_swarm);
		else if(className.equals("KingCrab"))
			return new KingCrab(index, king_crab);
		else if(className.equals("KingOctopus"))
			return new KingOctopus(index, king_octopus);
		else if(className.equals("Knight"))
			return new Knight(index, knight);
		else if(className.equals("KnightDrawing"))
			return new KnightDrawing(index, knight_drawing);
		else if(className.equals("LegendDrawing"))
			return new LegendDrawing(index, legend_drawing);
		else if(className.equals("Mammoth"))
			return new Mammoth(index, mammoth);
		else if(className.equals("Mahina"))
			return new Mahina(index, mahina);
		else if(className.equals("Markhor"))
			return new Markhor(index, markhor);
		else if(className.equals("MechaWolf"))
			return new MechaWolf(index, mechawolf);
		else if(className.equals("MercuryRust"))
			return new MercuryRust(index, mercury_rust);
		else if(className.equals("MerlinsOak"))
			return new MerlinsOak(index, merlins_oak);
		else if(className.equals("Miasma"))
			return new Miasma(index, miasma);
		else if(className.equals("Minotaur"))
			return new Minotaur(index, minotaur);
		else if(className.equals("Morrigan"))
			return new Morrigan(index, morrigan);
		else if(className.equals("MourningCloak"))
			return new MourningCloak(index, mourning_cloak);
		else if(className.equals("Muninn"))
			return new Muninn(index, muninn);
		else if(className.equals("Obscura"))
			return new Obscura(index, obscura);
		else if(className.equals("Ourobo"))
			return new Ourobo(index, ourobo);
		else if(className.equals("Skullcap"))
			return new Skullcap(index, skullcap);
		else if(className.equals("Tellaro"))
			return new Tellaro(index, tellaro);
		else if(className.equals("Kasha"))
			return new Kasha(index, kasha);
		else if(className.equals("Pawn"))
			return new Pawn(index, pawn);
		else if(className.equals("PeakRock"))
			return new PeakRock(index, peak_rock);
		else if(className.equals("Pestis"))
			return new Pestis(index, pestis);
		else if(className.equals("PetrifiedMaple"))
			return new PetrifiedMaple(index, petrified_maple);
		else if(className.equals("PincerBeetle"))
			return new PincerBeetle(index, pincer_beetle);
		else if(className.equals("Piranha"))
			return new Piranha(index, piranha);
		else if(className.equals("Plantagen"))
			return new Plantagen(index, plantagen);
		else if(className.equals("Plantoxin"))
			return new Plantoxin(index, plantoxin);
		else if(className.equals("Pteradon"))
			return new Pteradon(index, pteradon);
		else if(className.equals("Bakeneko"))
			return new Bakeneko(index, bakeneko);
		else if(className.equals("Pipsqueak"))
			return new Pipsqueak(index, pipsqueak);
		else if(className.equals("RazorWing"))
			return new RazorWing(index, razor_wing);
		else if(className.equals("Reaper"))
			return new Reaper(index, reaper);
		else if(className.equals("RedSlime"))
			return new RedSlime(index, red_slime);
		else if(className.equals("Requiem"))
			return new Requiem(index, requiem);
		else if(className.equals("Sadness"))
			return new Sadness(index, sadness);
		else if(className.equals("SandHand"))
			return new SandHand(index, sand_hand);
		else if(className.equals("Sandworm"))
			return new Sandworm(index, sandworm);
		else if(className.equals("Sardonyx"))
			return new Sardonyx(index, sardonyx);
		else if(className.equals("SanPedro"))
			return new SanPedro(index, san_pedro);
		else if(className.equals("SapBeetle"))
			return new SapBeetle(index, sap_beetle);
		else if(className.equals("Scanner"))
			return new Scanner(index, scanner);
		else if(className.equals("Scorpion"))
			return new Scorpion(index, scorpion);
		else if(className.equals("Scorpiron"))
			return new Scorpiron(index, scorpiron);
		else if(className.equals("SeaEnemy"))
			return new SeaEnemy(index, sea_enemy);
		else if(className.equals("SeaForce"))
			return new SeaForce(index, sea_force);
		else if(className.equals("SeaLion"))
			return new SeaLion(index, sea_lion);
		else if(className.equals("Sedona"))
			return new Sedona(index, sedona);
		else if(className.equals("Sentinel"))
			return new Sentinel(index, sentinel);
		else if(className.equals("Shark"))
			return new Shark(index, shark);
		else if(className.equals("Skeleton"))
			return new Skeleton(index, skeleton);
		else if(className.equals("SlayingMantis"))
			return new SlayingMantis(index, slaying_mantis);
		else if(className.equals("SlimeDrawing"))
			return new SlimeDrawing(index, slime_drawing);
		else if(className.equals("Snappy"))
			return new Snappy(index, snappy);
		else if(className.equals("SnowPuma"))
			return new SnowPuma(index, snow_puma);
		else if(className.equals("Sobek"))
			return new Sobek(index, sobek);
		else if(className.equals("Specter"))
			return new Specter(index, specter);
		else if(className.equals("Sphinxar"))
			return new Sphinxar(index, sphinxar);
		else if(className.equals("Spike"))
			return new Spike(index, spike);
		else if(className.equals("StalkerToad"))
			return new StalkerToad(index, stalker_toad);
		else if(className.equals("Statue"))
			return new Statue(index, statue);
		else if(className.equals("SteelSpider"))
			return new SteelSpider(index, steel_spider);
		else if(className.equals("StoneDragon"))
			return new StoneDragon(index, stone_dragon);
		else if(className.equals("Swordfish"))
			return new Swordfish(index, swordfish);
		else if(className.equals("Tengu"))
			return new Tengu(index, tengu);
		else if(className.equals("ThunderElement"))
			return new ThunderElement(index, thunder_element);
		else if(className.equals("Tlaloc"))
			return new Tlaloc(index, tlaloc);
		else if(className.equals("TWrecks"))
			return new TWrecks(index, twrecks);
		else if(className.equals("Verde"))
			return new Verde(index, verde);
		else if(className.equals("Vespa"))
			return new Vespa(index, vespa);
		else if(className.equals("ViperMoth"))
			return new ViperMoth(index, viper_moth);
		else if(className.equals("Voodoo"))
			return new Voodoo(index, voodoo);
		else if(className.equals("WaterDemon"))
			return new WaterDemon(index, water_demon);
		else if(className.equals("WaterElement"))
			return new WaterElement(index, water_element);
		else if(className.equals("Widowmaker"))
			return new Widowmaker(index, widowmaker);
		else if(className.equals("WoodNymph"))
			return new WoodNymph(index, wood_nymph);
		else if(className.equals("WoolyBully"))
			return new WoolyBully(index, wooly_bully);
		else if(className.equals("WreckingBallDrawing"))
			return new WreckingBallDrawing(index, wrecking_ball_drawing);
		else if(className.equals("P1"))
			return getPlayerEnemyClass(0,index);
		else if(className.equals("P2"))
			return getPlayerEnemyClass(1,index);
		else if(className.equals("P3"))
			return getPlayerEnemyClass(2,index);
		else if(className.equals("P4"))
			return getPlayerEnemyClass(3,index);
		else if(className.equals("Divinos"))
			return new Divinos(index, null);
		// Reached when no branch matched, which includes the empty string and any name whose
		// letter case differs. The message carries the rejected name so a bad entry can be traced.
		// Because the method never returns null, callers need no null check on success but must
		// expect this unchecked exception.
		throw new RuntimeException("enemy class "+className+" not recognized");
	}
	/**
	 * returns an object based on the player's character class
	 */
	private static Enemy getPlayerEnemyClass(int playerIndex, int index){
		// Reads the class of the player in slot playerIndex from the shared
		// GamePreferences.instance, so the result depends on the game setup at call time rather
		// than on anything the caller passes. playerIndex arrives as 0 to 3 for "P1" to "P4". A
		// players array shorter than playerIndex + 1 raises ArrayIndexOutOfBoundsException here,
		// before any matching.
		String className = GamePreferences.instance.players[playerIndex].playerClass.getClassName();
		// Unlike the caller, this comparison ignores case, so "Monk", "MONK" and "monk" all match.
		// Trace: getEnemyClass("P2", 5) arrives here with playerIndex 1; if that player's class
		// name is "Ranger", the first three tests fail and new Ranger(5, null) is returned. Every
		// player-class enemy gets null in place of an EnemyEnum because none of these classes has
		// a constant.
		if (className.equalsIgnoreCase("blacksmith"))
			return new Blacksmith(index, null);
		else if (className.equalsIgnoreCase("medic"))
			return new Medic(index, null);
		else if (className.equalsIgnoreCase("monk"))
			return new Monk(index, null);
		else if (className.equalsIgnoreCase("ranger"))
			return new Ranger(index, null);
		else if (className.equalsIgnoreCase("redmage"))
			return new Redmage(index, null);
		else if (className.equalsIgnoreCase("thief"))
			return new Thief(index, null);
		else if (className.equalsIgnoreCase("warrior"))
			return new Warrior(index, null);
		else if (className.equalsIgnoreCase("wizard"))
			return new Wizard(index, null);
		// Reached when the player's class name matches none of the eight accepted names. The
		// message shows that class name, not the "P1" to "P4" string the outer method received, so
		// the bad value is traced to the player setup rather than to the enemy data.
		throw new RuntimeException("enemy class "+className+" not recognized");
	}
	/**
	 * Returns the enemy for a given enum
	 */
	public static Enemy getEnemyClass(EnemyEnum ee, int enemyIndex){
		// Maps a constant to a new instance of its class and passes the constant itself as the
		// second argument, so the built object and the constant agree. All 149 constants have a
		// branch. Unlike the string overload, this one cannot build player-class enemies or
		// Divinos. Comparison is by identity, which is exact for enum constants. Example:
		// getEnemyClass(EnemyEnum.coralia, 0) fails every test up to and including miasma's, then
		// returns new Coralia(0, coralia).
		if(ee == EnemyEnum.abyssinian)
			return new Abyssinian(enemyIndex, ee);
		else if(ee == EnemyEnum.aether_element)
			return new AetherElement(enemyIndex, ee);
		else if(ee == EnemyEnum.amarok)
			return new Amarok(enemyIndex, ee);
		else if(ee == EnemyEnum.angler_frog)
			return new AnglerFrog(enemyIndex, ee);
		else if(ee == EnemyEnum.argo)
			return new Argo(enemyIndex, ee);
		else if(ee == EnemyEnum.asterion)
			return new Asterion(enemyIndex, ee);
		else if(ee == EnemyEnum.baal)
			return new Baal(enemyIndex, ee);
		else if(ee == EnemyEnum.bahamut)
			return new Bahamut(enemyIndex, ee);
		else if(ee == EnemyEnum.balem)
			return new Balem(enemyIndex, ee);
		else if(ee == EnemyEnum.banshee)
			return new Banshee(enemyIndex, ee);
		else if(ee == EnemyEnum.basilisk)
			return new Basilisk(enemyIndex, ee);
		else if(ee == EnemyEnum.bishop)
			return new Bishop(enemyIndex, ee);
		else if(ee == EnemyEnum.bluejelly)
			return new BlueJelly(enemyIndex, ee);
		else if(ee == EnemyEnum.bomb)
			return new Bomb(enemyIndex, ee);
		else if(ee == EnemyEnum.bones)
			return new Bones(enemyIndex, ee);
		else if(ee == EnemyEnum.brahman)
			return new Brahman(enemyIndex, ee);
		else if(ee == EnemyEnum.broccoli_drawing)
			return new BroccoliDrawing(enemyIndex, ee);
		else if(ee == EnemyEnum.calibos)
			return new Calibos(enemyIndex, ee);
		else if(ee == EnemyEnum.catalpa)
			return new Catalpa(enemyIndex, ee);
		else if(ee == EnemyEnum.caviran)
			return new Caviran(enemyIndex, ee);
		else if(ee == EnemyEnum.chessmaster)
			return new Chessmaster(enemyIndex, ee);
		else if(ee == EnemyEnum.chomper)
			return new Chomper(enemyIndex, ee);
		else if(ee == EnemyEnum.colt)
			return new Colt(enemyIndex, ee);
		else if(ee == EnemyEnum.crystal)
			return new Crystal(enemyIndex, ee);
		else if(ee == EnemyEnum.crystal_demon)
			return new CrystalDemon(enemyIndex, ee);
		else if(ee == EnemyEnum.cyaegha)
			return new Cyaegha(enemyIndex, ee);
		else if(ee == EnemyEnum.dark_arches)
			return new DarkArches(enemyIndex, ee);
		else if(ee == EnemyEnum.darkness)
			return new Darkness(enemyIndex, ee);
		else if(ee == EnemyEnum.deathcap)
			return new Deathcap(enemyIndex, ee);
		else if(ee == EnemyEnum.deathstalker)
			return new Deathstalker(enemyIndex, ee);
		else if(ee == EnemyEnum.demiurge)
			return new Demiurge(enemyIndex, ee);
		else if(ee == EnemyEnum.demon_drawing)
			return new DemonDrawing(enemyIndex, ee);
		else if(ee == EnemyEnum.drone)
			return new Drone(enemyIndex, ee);
		else if(ee == EnemyEnum.earth_demon)
			return new EarthDemon(enemyIndex, ee);
		else if(ee == EnemyEnum.electric_eel)
			return new ElectricEel(enemyIndex, ee);
		else if(ee == EnemyEnum.mirunga)
			return new Mirunga(enemyIndex, ee);
		else if(ee == EnemyEnum.emperor_crab)
			return new EmperorCrab(enemyIndex, ee);
		else if(ee == EnemyEnum.executioner)
			return new Executioner(enemyIndex, ee);
		else if(ee == EnemyEnum.fafnir)
			return new Fafnir(enemyIndex, ee);
		else if(ee == EnemyEnum.fallen)
			return new Fallen(enemyIndex, ee);
		else if(ee == EnemyEnum.faunus)
			return new Faunus(enemyIndex, ee);
		else if(ee == EnemyEnum.fenrir)
			return new Fenrir(enemyIndex, ee);
		else if(ee == EnemyEnum.fireball)
			return new Fireball(enemyIndex, ee);
		else if(ee == EnemyEnum.fire_element)
			return new FireElement(enemyIndex, ee);
		else if(ee == EnemyEnum.fire_maiden)
			return new FireMaiden(enemyIndex, ee);
		else if(ee == EnemyEnum.flare_dragon)
			return new FlareDragon(enemyIndex, ee);
		else if(ee == EnemyEnum.gaia)
			return new Gaia(enemyIndex, ee);
		else if(ee == EnemyEnum.gargoyle)
			return new Gargoyle(enemyIndex, ee);
		else if(ee == EnemyEnum.garuda)
			return new Garuda(enemyIndex, ee);
		else if(ee == EnemyEnum.gears_of_war)
			return new GearsOfWar(enemyIndex, ee);
		else if(ee == EnemyEnum.ghoul)
			return new Ghoul(enemyIndex, ee);
		else if(ee == EnemyEnum.giant_piranha)
			return new GiantPiranha(enemyIndex, ee);
		else if(ee == EnemyEnum.glass_eel)
			return new GlassEel(enemyIndex, ee);
		else if(ee == EnemyEnum.glyph)
			return new Glyph(enemyIndex, ee);
		else if(ee == EnemyEnum.gold_spider)
			return new GoldSpider(enemyIndex, ee);
		else if(ee == EnemyEnum.golem)
			return new Golem(enemyIndex, ee);
		else if(ee == EnemyEnum.grab_bag)
			return new GrabBag(enemyIndex, ee);
		else if(ee == EnemyEnum.green_dragon)
			return new GreenDragon(enemyIndex, ee);
		else if(ee == EnemyEnum.halldor)
			return new Halldor(enemyIndex, ee);
		else if(ee == EnemyEnum.holt)
			return new Holt(enemyIndex, ee);
		else if(ee == EnemyEnum.holy_dragon)
			return new HolyDragon(enemyIndex, ee);
		else if(ee == EnemyEnum.horned_demon)
			return new HornedDemon(enemyIndex, ee);
		else if(ee == EnemyEnum.horned_mauler)
			return new HornedMauler(enemyIndex, ee);
		else if(ee == EnemyEnum.ice_element)
			return new IceElement(enemyIndex, ee);
		else if(ee == EnemyEnum.imp)
			return new Imp(enemyIndex, ee);
		else if(ee == EnemyEnum.infernal_machine)
			return new InfernalMachine(enemyIndex, ee);
		else if(ee == EnemyEnum.killer_bark)
			return new KillerBark(enemyIndex, ee);
		else if(ee == EnemyEnum.killer_bee)
			return new KillerBee(enemyIndex, ee);
		else if(ee == EnemyEnum.killer_bee_swarm)
			return new KillerBeeSwarm(enemyIndex, ee);
		else if(ee == EnemyEnum.king_crab)
			return new KingCrab(enemyIndex, ee);
		else if(ee == EnemyEnum.king_octopus)
			return new KingOctopus(enemyIndex, ee);
		else if(ee == EnemyEnum.knight)
			return new Knight(enemyIndex, ee);
		else if(ee == EnemyEnum.knight_drawing)
			return new KnightDrawing(enemyIndex, ee);
		else if(ee == EnemyEnum.legend_drawing)
			return new LegendDrawing(enemyIndex, ee);
		else if(ee == EnemyEnum.mammoth)
			return new Mammoth(enemyIndex, ee);
		else if(ee == EnemyEnum.mahina)
			return new Mahina(enemyIndex, ee);
		else if(ee == EnemyEnum.markhor)
			return new Markhor(enemyIndex, ee);
		else if(ee == EnemyEnum.mechawolf)
			return new MechaWolf(enemyIndex, ee);
		else if(ee == EnemyEnum.mercury_rust)
			return new MercuryRust(enemyIndex, ee);
		else if(ee == EnemyEnum.merlins_oak)
			return new MerlinsOak(enemyIndex, ee);
		else if(ee == EnemyEnum.miasma)
			return new Miasma(enemyIndex, ee);
		else if(ee == EnemyEnum.coralia)
			return new Coralia(enemyIndex, ee);
		else if(ee == EnemyEnum.minotaur)
			return new Minotaur(enemyIndex, ee);
		else if(ee == EnemyEnum.morrigan)
			return new Morrigan(enemyIndex, ee);
		else if(ee == EnemyEnum.mourning_cloak)
			return new MourningCloak(enemyIndex, ee);
		else if(ee == EnemyEnum.muninn)
			return new Muninn(enemyIndex, ee);
		else if(ee == EnemyEnum.obscura)
			return new Obscura(enemyIndex, ee);
		else if(ee == EnemyEnum.ourobo)
			return new Ourobo(enemyIndex, ee);
		else if(ee == EnemyEnum.skullcap)
			return new Skullcap(enemyIndex, ee);
		else if(ee == EnemyEnum.tellaro)
			return new Tellaro(enemyIndex, ee);
		else if(ee == EnemyEnum.kasha)
			return new Kasha(enemyIndex, ee);
		else if(ee == EnemyEnum.pawn)
			return new Pawn(enemyIndex, ee);
		else if(ee == EnemyEnum.peak_rock)
			return new PeakRock(enemyIndex, ee);
		else if(ee == EnemyEnum.pestis)
			return new Pestis(enemyIndex, ee);
		else if(ee == EnemyEnum.petrified_maple)
			return new PetrifiedMaple(enemyIndex, ee);
		else if(ee == EnemyEnum.pincer_beetle)
			return new PincerBeetle(enemyIndex, ee);
		else if(ee == EnemyEnum.piranha)
			return new Piranha(enemyIndex, ee);
		else if(ee == EnemyEnum.plantagen)
			return new Plantagen(enemyIndex, ee);
		else if(ee == EnemyEnum.plantoxin)
			return new Plantoxin(enemyIndex, ee);
		else if(ee == EnemyEnum.pteradon)
			return new Pteradon(enemyIndex, ee);
		else if(ee == EnemyEnum.bakeneko)
			return new Bakeneko(enemyIndex, ee);
		else if(ee == EnemyEnum.pipsqueak)
			return new Pipsqueak(enemyIndex, ee);
		else if(ee == EnemyEnum.razor_wing)
			return new RazorWing(enemyIndex, ee);
		else if(ee == EnemyEnum.reaper)
			return new Reaper(enemyIndex, ee);
		else if(ee == EnemyEnum.red_slime)
			return new RedSlime(enemyIndex, ee);
		else if(ee == EnemyEnum.requiem)
			return new Requiem(enemyIndex, ee);
		else if(ee == EnemyEnum.sadness)
			return new Sadness(enemyIndex, ee);
		else if(ee == EnemyEnum.sand_hand)
			return new SandHand(enemyIndex, ee);
		else if(ee == EnemyEnum.sandworm)
			return new Sandworm(enemyIndex, ee);
		else if(ee == EnemyEnum.san_pedro)
			return new SanPedro(enemyIndex, ee);
		else if(ee == EnemyEnum.sap_beetle)
			return new SapBeetle(enemyIndex, ee);
		else if(ee == EnemyEnum.sardonyx)
			return new Sardonyx(enemyIndex, ee);
		else if(ee == EnemyEnum.scanner)
			return new Scanner(enemyIndex, ee);
		else if(ee == EnemyEnum.scorpion)
			return new Scorpion(enemyIndex, ee);
		else if(ee == EnemyEnum.scorpiron)
			return new Scorpiron(enemyIndex, ee);
		else if(ee == EnemyEnum.sea_enemy)
			return new SeaEnemy(enemyIndex, ee);
		else if(ee == EnemyEnum.sea_force)
			return new SeaForce(enemyIndex, ee);
		else if(ee == EnemyEnum.sea_lion)
			return new SeaLion(enemyIndex, ee);
		else if(ee == EnemyEnum.sedona)
			return new Sedona(enemyIndex, ee);
		else if(ee == EnemyEnum.sentinel)
			return new Sentinel(enemyIndex, ee);
		else if(ee == EnemyEnum.shark)
			return new Shark(enemyIndex, ee);
		else if(ee == EnemyEnum.skeleton)
			return new Skeleton(enemyIndex, ee);
		else if(ee == EnemyEnum.slaying_mantis)
			return new SlayingMantis(enemyIndex, ee);
		else if(ee == EnemyEnum.slime_drawing)
			return new SlimeDrawing(enemyIndex, ee);
		else if(ee == EnemyEnum.snappy)
			return new Snappy(enemyIndex, ee);
		else if(ee == EnemyEnum.snow_puma)
			return new SnowPuma(enemyIndex, ee);
		else if(ee == EnemyEnum.sobek)
			return new Sobek(enemyIndex, ee);
		else if(ee == EnemyEnum.specter)
			return new Specter(enemyIndex, ee);
		else if(ee == EnemyEnum.sphinxar)
			return new Sphinxar(enemyIndex, ee);
		else if(ee == EnemyEnum.spike)
			return new Spike(enemyIndex, ee);
		else if(ee == EnemyEnum.stalker_toad)
			return new StalkerToad(enemyIndex, ee);
		else if(ee == EnemyEnum.statue)
			return new Statue(enemyIndex, ee);
		else if(ee == EnemyEnum.steel_spider)
			return new SteelSpider(enemyIndex, ee);
		else if(ee == EnemyEnum.stone_dragon)
			return new StoneDragon(enemyIndex, ee);
		else if(ee == EnemyEnum.swordfish)
			return new Swordfish(enemyIndex, ee);
		else if(ee == EnemyEnum.tengu)
			return new Tengu(enemyIndex, ee);
		else if(ee == EnemyEnum.thunder_element)
			return new ThunderElement(enemyIndex, ee);
		else if(ee == EnemyEnum.tlaloc)
			return new Tlaloc(enemyIndex, ee);
		else if(ee == EnemyEnum.twrecks)
			return new TWrecks(enemyIndex, ee);
		else if(ee == EnemyEnum.verde)
			return new Verde(enemyIndex, ee);
		else if(ee == EnemyEnum.vespa)
			return new Vespa(enemyIndex, ee);
		else if(ee == EnemyEnum.viper_moth)
			return new ViperMoth(enemyIndex, ee);
		else if(ee == EnemyEnum.voodoo)
			return new Voodoo(enemyIndex, ee);
		else if(ee == EnemyEnum.water_demon)
			return new WaterDemon(enemyIndex, ee);
		else if(ee == EnemyEnum.water_element)
			return new WaterElement(enemyIndex, ee);
		else if(ee == EnemyEnum.widowmaker)
			return new Widowmaker(enemyIndex, ee);
		else if(ee == EnemyEnum.wood_nymph)
			return new WoodNymph(enemyIndex, ee);
		else if(ee == EnemyEnum.wooly_bully)
			return new WoolyBully(enemyIndex, ee);
		else if(ee == EnemyEnum.wrecking_ball_drawing)
			return new WreckingBallDrawing(enemyIndex, ee);
		
		// With the current constants every non-null value returns above, so this line is reached
		// only when ee is null. In that case ee.name() itself throws NullPointerException before
		// the RuntimeException is built. A constant added without a matching branch would land
		// here with its name in the message.
		throw new RuntimeException("enemy class enum "+ee.name()+" not recognized");
	}
	
	/**
	 * tests if enemyEnum is an enemy that can show up in the arena
	 */
	public static boolean isArenaEnemyEnum(EnemyEnum enemyEnum){
		// Scans the arena subset in order using identity comparison and returns on the first hit.
		// Example: gaia is at position 7, so the loop checks eight entries and returns true;
		// amarok is absent, so all 18 entries are checked before the loop ends.
		for(int i=0; i<ArenaEnemyEnum.length; i++)
			if(ArenaEnemyEnum[i] == enemyEnum)
				return true;
		// No entry matched. With the listed contents, which hold no null, a null argument also
		// ends here and yields false rather than an exception.
		return false;
	}
}
