package com.solleza.math.practice;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int actionhelp = 2131165303;
        public static int add_button = 2131165304;
        public static int ape = 2131165305;
        public static int arrow_bottom = 2131165306;
        public static int arrow_l = 2131165307;
        public static int arrow_left = 2131165308;
        public static int arrow_r = 2131165309;
        public static int arrow_right = 2131165310;
        public static int arrow_top = 2131165311;
        public static int award_ant = 2131165314;
        public static int award_bee = 2131165315;
        public static int award_fox = 2131165316;
        public static int award_none = 2131165317;
        public static int award_owl = 2131165318;
        public static int award_raven = 2131165319;
        public static int award_turtle = 2131165320;
        public static int back_button = 2131165321;
        public static int bgr01 = 2131165322;
        public static int bgr01_button = 2131165323;
        public static int bgr02 = 2131165324;
        public static int bgr03 = 2131165325;
        public static int bgr04 = 2131165326;
        public static int bgr05 = 2131165327;
        public static int bgr06 = 2131165328;
        public static int bgr07 = 2131165329;
        public static int bgr08 = 2131165330;
        public static int bgr09 = 2131165331;
        public static int bgr10 = 2131165332;
        public static int bgr11 = 2131165333;
        public static int bgr12 = 2131165334;
        public static int black_circle = 2131165335;
        public static int button_bomb = 2131165344;
        public static int carrydown = 2131165345;
        public static int carryup = 2131165346;
        public static int checked_false = 2131165347;
        public static int checked_true = 2131165348;
        public static int clock = 2131165349;
        public static int close = 2131165350;
        public static int controll_cross_off = 2131165351;
        public static int controll_cross_on = 2131165352;
        public static int controll_cross_top = 2131165353;
        public static int dot = 2131165359;
        public static int dot_green = 2131165360;
        public static int dot_grey = 2131165361;
        public static int dot_red = 2131165362;
        public static int empty = 2131165363;
        public static int export = 2131165364;
        public static int fuchs_mit_blumen = 2131165365;
        public static int galery_button = 2131165366;
        public static int game_cards = 2131165367;
        public static int game_new = 2131165368;
        public static int green_dot = 2131165369;
        public static int hearth = 2131165370;
        public static int ic_launcher2_background = 2131165381;
        public static int ic_launcher3_background = 2131165382;
        public static int ic_launcher_background = 2131165383;
        public static int icon = 2131165392;
        public static int icon_help = 2131165393;
        public static int icon_help_inactive = 2131165394;
        public static int icon_info = 2131165395;
        public static int icon_memo = 2131165396;
        public static int icon_round = 2131165397;
        public static int iconround = 2131165398;
        public static int load = 2131165399;
        public static int logo192 = 2131165400;
        public static int logo192_round = 2131165401;
        public static int medail = 2131165424;
        public static int medail_bronze = 2131165425;
        public static int medail_gold = 2131165426;
        public static int medail_none = 2131165427;
        public static int medail_silver = 2131165428;
        public static int memo = 2131165429;
        public static int menu = 2131165430;
        public static int mini_icon_back = 2131165431;
        public static int mini_icon_fail = 2131165432;
        public static int mini_icon_ok = 2131165433;
        public static int mini_icon_quote = 2131165434;
        public static int mini_icon_vorward = 2131165435;
        public static int move = 2131165436;
        public static int next_button = 2131165475;
        public static int off = 2131165489;
        public static int on = 2131165490;
        public static int opp_add = 2131165491;
        public static int opp_div = 2131165492;
        public static int opp_mul = 2131165493;
        public static int opp_sub = 2131165494;
        public static int picmap = 2131165495;
        public static int preview_1 = 2131165496;
        public static int preview_import = 2131165497;
        public static int qrcode = 2131165498;
        public static int share = 2131165499;
        public static int small_bomb = 2131165500;
        public static int sound_off = 2131165501;
        public static int sound_on = 2131165502;
        public static int star = 2131165503;
        public static int swords = 2131165504;
        public static int symbol_add = 2131165505;
        public static int symbol_div = 2131165506;
        public static int symbol_doc = 2131165507;
        public static int symbol_min = 2131165508;
        public static int symbol_mul = 2131165509;
        public static int target = 2131165510;
        public static int task_list = 2131165511;
        public static int trophy_d10 = 2131165515;
        public static int trophy_d5 = 2131165516;
        public static int trophy_none = 2131165517;
        public static int turtles = 2131165518;
        public static int world = 2131165519;
        public static int zoom_in = 2131165520;
        public static int zoom_out = 2131165521;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
    }

    public static final class font {
        private font() {
        }

        public static int nunito_bold = 2131230720;
    }

    public static final class color {
        private color() {
        }

        public static int background = 2131034141;
        public static int black = 2131034146;
        public static int black50 = 2131034147;
        public static int black90 = 2131034148;
        public static int blackTransparent = 2131034149;
        public static int blue = 2131034150;
        public static int button_pressed = 2131034159;
        public static int button_pressed_light = 2131034160;
        public static int button_unpressed = 2131034161;
        public static int darkGrey = 2131034168;
        public static int dark_blue = 2131034169;
        public static int failed = 2131034214;
        public static int failedDark = 2131034215;
        public static int grey = 2131034218;
        public static int grey3 = 2131034219;
        public static int help_active = 2131034220;
        public static int help_deactivated = 2131034221;
        public static int level_select = 2131034224;
        public static int level_solved = 2131034225;
        public static int lightGrey = 2131034226;
        public static int lightYellow = 2131034227;
        public static int mare = 2131034641;
        public static int menuTransparent = 2131034798;
        public static int openedMemo = 2131034856;
        public static int picker_test = 2131034857;
        public static int scores_background = 2131034868;
        public static int solved = 2131034873;
        public static int solvedDark = 2131034874;
        public static int solvedMemo = 2131034875;
        public static int transparent = 2131034884;
        public static int white = 2131034885;
        public static int white80 = 2131034886;
        public static int white90B = 2131034887;
        public static int whiteTransparent = 2131034888;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131623936;
        public static int ic_launcher2 = 2131623937;
        public static int ic_launcher2_foreground = 2131623938;
        public static int ic_launcher2_round = 2131623939;
        public static int ic_launcher3 = 2131623940;
        public static int ic_launcher3_foreground = 2131623941;
        public static int ic_launcher3_round = 2131623942;
        public static int ic_launcher_foreground = 2131623943;
        public static int ic_launcher_round = 2131623944;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main = 2131492892;
    }

    public static final class id {
        private id() {
        }

        public static int main = 2131296501;
        public static int receivers = 2131296619;
    }

    public static final class string {
        private string() {
        }

        public static int about = 2131755035;
        public static int addition = 2131755036;
        public static int app_name = 2131755038;
        public static int app_name_part1 = 2131755039;
        public static int app_name_part2 = 2131755040;
        public static int award_ant = 2131755042;
        public static int award_bee = 2131755043;
        public static int award_fox = 2131755044;
        public static int award_owl = 2131755045;
        public static int award_raven = 2131755046;
        public static int award_turtle = 2131755047;
        public static int awards = 2131755048;
        public static int background = 2131755049;
        public static int bananas_header = 2131755050;
        public static int division = 2131755068;
        public static int empty = 2131755069;
        public static int export = 2131755072;
        public static int game_variant = 2131755076;
        public static int gratulation = 2131755077;
        public static int helping = 2131755078;
        public static int impressum_header = 2131755081;
        public static int impressum_text = 2131755082;
        public static int info_text = 2131755083;
        public static int licenses_header = 2131755085;
        public static int licenses_hint = 2131755086;
        public static int licenses_text1 = 2131755087;
        public static int licenses_text2 = 2131755088;
        public static int math_training = 2131755127;
        public static int memo_header = 2131755128;
        public static int memo_title = 2131755129;
        public static int miscellaneous = 2131755130;
        public static int multiplication = 2131755193;
        public static int operations = 2131755194;
        public static int options = 2131755195;
        public static int placeholder = 2131755201;
        public static int print_header = 2131755202;
        public static int puzzle = 2131755203;
        public static int puzzle_type_mixer = 2131755204;
        public static int puzzle_type_numbers = 2131755205;
        public static int puzzle_type_operators = 2131755206;
        public static int puzzle_type_solving = 2131755207;
        public static int race_header = 2131755208;
        public static int settings = 2131755213;
        public static int statistic_mode = 2131755216;
        public static int statistics = 2131755217;
        public static int statisticsLabel = 2131755218;
        public static int subtraction = 2131755220;
        public static int today = 2131755221;
    }

    public static final class style {
        private style() {
        }

        public static int Base_Theme_MyApplication = 2131820664;
        public static int Theme_MyApplication = 2131821170;
    }
}
