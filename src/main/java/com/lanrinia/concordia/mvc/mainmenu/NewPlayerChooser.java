/*
 * Builds a scene2d group where a new player picks a class and a name. The left and right buttons
 * step an index through the CLASSES enum, and each step swaps the face portrait, the atlas
 * character image, a random default name and the class label. setDescriptions must run before any
 * chooser is built, because the constructor reaches setName, which reads the static name pools it
 * fills in Russian or English. The name field opens a platform text-input dialog on non-desktop
 * apps. The chooser disposes the face texture it loads, while the character atlas comes from the
 * asset manager.
 */
package com.lanrinia.concordia.mvc.mainmenu;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.actors.DirectionTextField;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.input.DefaultTextInputListener;
import com.lanrinia.concordia.input.VirtualKeyboard;
import com.lanrinia.concordia.mvc.input.AbstractExternalInputHandler;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.Constants.CLASSES;
import com.lanrinia.concordia.utils.GameLocale;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static com.lanrinia.concordia.utils.Constants.getClassName;
import static com.lanrinia.concordia.utils.Constants.getFaceTexture;

/**
 * A screen that allows a player to enter in their name and their class.
 */
public class NewPlayerChooser implements Disposable {
    public static final String TAG = NewPlayerChooser.class.getName();
    // file with every character archetype
    private static final String charAtlasFile = "chars/chars.pack";
    // avatar size
    private static final float IMAGE_DIM = 60;
    /**
     * Per-class pools of default names, filled by setDescriptions; until that runs the map is null
     * and setName throws NullPointerException.
     */
    private static Map<CLASSES, String[]> defaultNames;
    private Skin skin;
    // random number generator
    private Random random;
    // currently selected class
    private int currClass;
    // dimensions
    private float width;
    private float height;
    public Group group;
    // direction buttons to change class
    private DirectionButton leftButton;
    private DirectionButton rightButton;
    // avatar portrait
    private Image avatar;
    private Texture avatarTexture;
    // all of the character images
    private TextureAtlas charAtlas;
    // character displayed
    private AtlasRegion charRegion;
    private Image character;
    // class label
    private Label classLabel;
    // text box for name
    private DirectionTextField name;
    private DefaultTextInputListener textListener;

    /**
     * currClass must be a valid ordinal of CLASSES, or init fails indexing values(). init runs
     * before updateClass because updateClass needs the name field, the atlas and the label that
     * init creates.
     */
    public NewPlayerChooser(int currClass, float width, float height,
                            VirtualKeyboard keyboard, AbstractExternalInputHandler inputHandler) {
        random = new Random();
        skin = Constants.SKIN;
        group = new Group();
        this.currClass = currClass;
        this.width = width;
        this.height = height;
        init(inputHandler);
        updateClass();
    }

    /**
     * Creates the buttons, name field, first character image and class label. The character image
     * added here has no bounds yet; updateClass removes it right away and adds a placed one.
     */
    public void init(AbstractExternalInputHandler inputHandler) {
        // direction buttons
        leftButton = new DirectionButton(skin, "leftButton");
        // Buttons are centred vertically: y = (height - 60) / 2, so a height of 200 gives y = 70.
        leftButton.setBounds(20, (height - IMAGE_DIM) / 2, 50, IMAGE_DIM);
        leftButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                previousClass();
            }
        });
        group.addActor(leftButton);

        rightButton = new DirectionButton(skin, "rightButton");
        // Mirrors the left button's 20-pixel margin: x = width - 50 - 20, so a width of 300 gives
        // x = 230 and the button ends at 280.
        rightButton.setBounds(width - 50 - IMAGE_DIM / 3, (height - IMAGE_DIM) / 2, 50, IMAGE_DIM);
        rightButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                nextClass();
            }
        });
        group.addActor(rightButton);
        // name
        name = new DirectionTextField("Text", skin, "nameEntry");
        name.setBounds(30, 0, width - 60, 26);
        name.setAlignment(Align.center);
        textListener = new DefaultTextInputListener(name);
        // On desktop, showing the keyboard does nothing and typing goes straight into the field.
        // Elsewhere a platform dialog asks for the name, and DefaultTextInputListener receives the
        // result for this field.
        name.setOnscreenKeyboard(new OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {
                if(Gdx.app.getType() != ApplicationType.Desktop) {
                    Gdx.input.getTextInput(textListener,
                            Assets.instance.gameStrings.get("player_name"), "", Assets.instance.gameStrings.get("enter_players_name"));
                }
            }
        });
        group.addActor(name);
        // add character image
        charAtlas = Assets.instance.assetManager.get(charAtlasFile);
        // Atlas regions are looked up by the enum constant's name plus "-d3"; updateClass uses the
        // same key.
        AtlasRegion region = charAtlas.findRegion(CLASSES.values()[currClass].name()
                + "-d3");
        character = new Image(region);
        group.addActor(character);
        // class label
        classLabel = new Label(getClassName(CLASSES.values()[currClass]), skin, "blank");
        // The label spans the gap between the buttons near the top: x = 60 + 20 = 80 and width =
        // width - 160. A width of 300 gives a label 140 wide.
        classLabel.setBounds(60 + IMAGE_DIM / 3, height - 20, width - 2 * (60 + IMAGE_DIM / 3), 16);
        classLabel.setAlignment(Align.center);
        group.addActor(classLabel);
    }

    public void setManualName(String name) {
        this.name.setText(name);
    }

    /**
     * Picks a uniformly random name from the current class's pool. This overwrites any name typed
     * or set through setManualName. A class with no pool in the map gives a NullPointerException,
     * and an empty array makes nextInt throw IllegalArgumentException.
     */
    public void setName() {
        String[] names = defaultNames.get(CLASSES.values()[currClass]);
        int i = random.nextInt(names.length);
        name.setText(names[i]);
    }

    private void previousClass() {
        // Adds the class count before subtracting, because Java's % keeps the sign. With 8
        // classes, index 0 becomes (0 + 8 - 1) % 8 = 7 rather than -1.
        currClass = ((currClass + CLASSES.values().length) - 1)
                % CLASSES.values().length;
        updateClass();
    }

    private void nextClass() {
        // Wraps the last index back to 0, for example (7 + 1) % 8 = 0.
        currClass = (currClass + 1) % CLASSES.values().length;
        updateClass();
    }

    /**
     * Runs once from the constructor and again on every class change, rebuilding the portrait, the
     * character image, the name and the label for the current index.
     */
    private void updateClass() {
        // draw character portrait
        if (avatar != null)
            group.removeActor(avatar);
        // The old face texture is disposed before it is replaced, and its Image was removed just
        // above, so nothing still draws it.
        if (avatarTexture != null)
            avatarTexture.dispose();
        avatarTexture = getFaceTexture(CLASSES.values()[currClass].name());
        avatarTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        avatar = new Image(avatarTexture);
        // The avatar's right edge sits on the horizontal centre: x = width / 2 - 60, so a width of
        // 300 places it from 90 to 150.
        avatar.setBounds(width / 2 - IMAGE_DIM, (height - IMAGE_DIM) / 2, IMAGE_DIM, IMAGE_DIM);
        // Inserting at index 0 draws the avatar beneath the buttons, field and label added in
        // init.
        group.addActorAt(0, avatar);
        // character name
        setName();
        // character class
        if (character != null)
            group.removeActor(character);
        charRegion = null;
        charRegion = charAtlas.findRegion(CLASSES.values()[currClass].name()
                + "-d3");
        // x works out to width / 2 + 20, so a width of 300 gives 170. The character therefore sits
        // just right of centre, 20 pixels past the avatar, and is 40 wide.
        character = new Image(charRegion);
        character.setBounds(60 + (width - 2 * 60) / 2 + IMAGE_DIM / 3
                , (height - IMAGE_DIM) / 2, IMAGE_DIM * 2 / 3, IMAGE_DIM);
        // Also inserted at index 0, so the character ends up drawn before the avatar; the two do
        // not overlap given the bounds above.
        group.addActorAt(0,character);
        // class label
        setClassLabel();
    }

    /**
     * Maps the current enum constant's name to a fixed difficulty value. Any constant not listed
     * here returns 0.
     */
    public int getClassDifficulty() {
        if (CLASSES.values()[currClass].name().equals("warrior"))
            return 10;
        if (CLASSES.values()[currClass].name().equals("blacksmith"))
            return 11;
        if (CLASSES.values()[currClass].name().equals("medic"))
            return 6;
        if (CLASSES.values()[currClass].name().equals("wizard"))
            return 7;
        if (CLASSES.values()[currClass].name().equals("thief"))
            return 7;
        if (CLASSES.values()[currClass].name().equals("ranger"))
            return 9;
        if (CLASSES.values()[currClass].name().equals("redmage"))
            return 9;
        if (CLASSES.values()[currClass].name().equals("monk"))
            return 8;
        return 0;
    }

    public String getPlayerClass() {
        return CLASSES.values()[currClass].name();
    }
    
    /**
     * Returns the enum constant itself rather than its name as getPlayerClass does.
     */
    public CLASSES getClassOrder() {
    	return CLASSES.values()[currClass];
    }
    
    public String getPlayerName() {
        return name.getText();
    }
    
    /**
     * These listeners are added alongside the class-changing ones, so each click runs both the
     * class change and the given listener.
     */
    public void addClickListener(ClickListener listener) {
    	leftButton.addListener(listener);
    	rightButton.addListener(listener);
    }
    
    /**
     * Replaces the whole map on each call. Russian pools are used when the game locale equals the
     * Russian GameLocale or its language code is "ru"; any other locale gets the English pools.
     * Both branches fill the same eight classes, and existing choosers see the new pools the next
     * time setName runs.
     */
    public static void setDescriptions() {
    	defaultNames = new HashMap<>();
        // russian
    	if(Assets.instance.gameStrings.getLocale().equals(GameLocale.russianLocaleFactory()) ||
                Assets.instance.gameStrings.getLocale().getLanguage().equalsIgnoreCase("ru")) {
    		defaultNames.put(CLASSES.warrior, new String[]{"Альберт", "Андорра", "Кейден", "Седрик", "Дункан", "Эрл", "Эрнест",
                    "Гидеон", "Райан", "Гарольд", "Игорь", "Килиан", "Лютер", "Мердок", "Нолан", "Персей", "Рагнар", "Ренье", "Такэо", "Уолт" });
    		defaultNames.put(CLASSES.blacksmith, new String[]{"Андреа", "Беатрикс", "Далена", "Габриэлла", "Хильда", "Ильза", "Мирина",
                    "Тайра", "Камилла", "Мэдисон", "Майя", "Карина", "Ксения", "Армина", "Эльда", "Келли", "Рагна",
                    "Труди", "Валда", "Луана" });
    		defaultNames.put(CLASSES.medic, new String[]{"Кружево", "Седрина", "Элетея", "Эмма", "Галена", "Кайла", "Марина", "Рафаэла",
                    "Сальма", "Валирия", "Зои", "Азур", "Линна", "Нила", "Елена", "Резельда", "Сайдж", "Валеда", "Белле", "Виора" });
    		defaultNames.put(CLASSES.wizard, new String[]{"Маев", "Чиара", "Кали", "Мелани", "Минди", "Соболь", "Лейла", "Фрея",
                    "Елена", "Нара", "Триша", "Осень", "Мориан", "Авенда", "Орина", "Моргана", "Алексис", "Джанель", "Лянна", "Сабриэль" });
    		defaultNames.put(CLASSES.thief, new String[]{"Адольфо", "Бреллик", "Цедар", "Константин", "Феликс", "Джайлз", "Киндл", "Тень",
                    "Рудьярд", "Альтаир", "Талон", "Джон", "Исард", "Рог", "Рубиго", "Койот", "Барри", "Ролд", "Гримм", "Дисма" });
    		defaultNames.put(CLASSES.ranger, new String[]{"Ворон", "Нил", "Ястреб", "Марк", "Таиши", "Рама", "Белег", "Бартон", "Лучник",
                    "Эвердин", "Линк", "Аполлон", "Чжан", "Тайдус", "Орион", "Десмонд", "Кармин", "Охотник", "Гад", "Вермонт" });
    		defaultNames.put(CLASSES.redmage, new String[]{"Аливия", "Адрианна", "Блэр", "Камилла", "Эльда", "Гризельда", "Лулу", "Роза",
                    "Свана", "Пири", "Корал", "Скарлетт", "Сури", "Феникс", "Адамина", "Ванесса", "Ралег", "Кира", "Лару", "Амброзия" });
    		defaultNames.put(CLASSES.monk, new String[]{"Брат", "Аббатт", "Бруно", "Энтони", "Галл", "Манникс", "Мендель", "Броуди", "Ачирам",
                    "Иаков", "Джозеф", "Винсент", "Уэсли", "Франциск", "Джуд", "Ансельм", "Беде", "Томас", "Уильям", "Очам" });
    	}
    	else {
            defaultNames.put(CLASSES.warrior, new String[]{"Albert", "Andor", "Caden", "Cedric", "Duncan", "Earl", "Ernestus",
                    "Gideon", "Ryan", "Harold", "Igor", "Kilian", "Luther", "Murdock", "Nolan", "Perseus", "Ragnar", "Rainier", "Takeo", "Walt" });
            defaultNames.put(CLASSES.blacksmith, new String[]{"Andrea", "Beatrix", "Dalena", "Gabriella", "Hilda", "Ilsa", "Myrina", "Tyra",
                    "Camilla", "Madison", "Maya", "Quirina", "Xenia", "Armina", "Elda", "Kellie", "Ragna", "Trudy", "Valda", "Luana" });
            defaultNames.put(CLASSES.medic, new String[]{"Lace", "Cedrina", "Elethea", "Emma", "Galena", "Kayla", "Marina", "Rafaela",
                    "Salma", "Valyrie", "Zoey", "Azure", "Linna", "Nila", "Elena", "Reselda", "Saige", "Valeda", "Belle", "Viora" });
            defaultNames.put(CLASSES.wizard, new String[]{"Maeve", "Ciara", "Kali", "Melanie", "Mindy", "Sable", "Leilah", "Freya", "Helena",
                    "Nara", "Trisha", "Autumn", "Morianne", "Avenda", "Orina", "Morgana", "Alexis", "Janelle", "Lyanna", "Sabriel" });
            defaultNames.put(CLASSES.thief, new String[]{"Adolpho", "Brellick", "Cedar", "Constantine", "Felix", "Giles", "Kindle", "Shadow",
                    "Rudyard", "Altair", "Talon", "John", "Isard", "Rogh", "Rubigo", "Coyote", "Barrie", "Roald", "Grimm", "Dismas" });
            defaultNames.put(CLASSES.ranger, new String[]{"Raven", "Neil", "Hawk", "Mark", "Taishi", "Rama", "Beleg", "Barton", "Archer",
                    "Everdeen", "Link", "Apollo", "Zhane", "Tidus", "Orion", "Desmond", "Carmine", "Hunter", "Gad", "Vermont" });
            defaultNames.put(CLASSES.redmage, new String[]{"Alivia", "Adrianna", "Blair", "Camilla", "Elda", "Griselda", "Lulu", "Rosa",
                    "Svana", "Pyri", "Coral", "Scarlett", "Suri", "Phoenix", "Adamina", "Vanessa", "Raleigh", "Keira", "Laroux", "Ambrosia" });
            defaultNames.put(CLASSES.monk, new String[]{"Brother", "Abbott", "Bruno", "Anthony", "Gall", "Mannix", "Mendel", "Brody", "Achiram",
                    "Jacob", "Joseph", "Vincent", "Wesley", "Francis", "Jude", "Anselm", "Bede", "Thomas", "William", "Ocham" });
		}        
	}

	/**
	 * Rewrites the label for the current index; the label object is reused rather than rebuilt.
	 */
	public void setClassLabel(){
        classLabel.setText(Constants.getClassName(Constants.CLASSES.values()[currClass]));
    }

    /**
     * For keyboard controls.
     */
	public Actor getLeftButton() {
		return leftButton;
	}

	public Actor getRightButton() {
		return rightButton;
	}

	public void addDirectionActors(Actor up, Actor right, Actor down, Actor left, Actor back) {
        // Links directional navigation among the three controls. From the left button, right goes
        // to the right button and down to the name field. From the right button, left goes back to
        // the left button. From the name field, up goes to the left button. The passed actors fill
        // the remaining directions.
        leftButton.setDirectionActors(up, rightButton, name, left, back);
        rightButton.setDirectionActors(up, right, name, leftButton, back);
        name.setDirectionActors(leftButton, right, down, left, back);
    }

    @Override
    public void dispose() {
        // Removes every actor from the group and drops the atlas reference without disposing it,
        // leaving the atlas to the asset manager that supplied it. Only the face texture loaded by
        // updateClass is disposed here.
        group.clear();
        charAtlas = null;
        if(avatarTexture != null)
            avatarTexture.dispose();
    }
}
