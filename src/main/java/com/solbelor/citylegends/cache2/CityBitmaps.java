/*
 * Holds city sprites as public static Bitmap fields, all filled by one call to loadBitmaps from
 * named images fetched through ImageUtil. Every field is null until that call, so drawing code
 * must run after it, and a second call replaces each reference without recycling the Bitmaps it
 * held before. Loading runs group by group (homes, market, greenery and parks, shops and
 * landmarks, then a final set), with collectGarbage between groups. The final set depends on
 * GameState.isPaused at call time: it either loads seven real images or points those seven fields
 * at ResourceCache.defaultUnknown3.
 */
package com.solbelor.citylegends.cache2;

import android.graphics.Bitmap;

import com.solbelor.citylegends.player.GameState;
import com.solbelor.imageConvert.ImageUtil;

/**
 * All state is static, public and non-final, so it is shared by the whole process, and any code
 * that reassigns a field changes what every other reader sees.
 */
public final class CityBitmaps
{
	/**
	 * Paired fields follow one naming rule: the Front field loads from the resource name prefixed
	 * e_ and the Side field from the same name prefixed s_. For example, smallHouse1Front comes
	 * from e_small_house_1 and smallHouse1Side from s_small_house_1.
	 */
	public static Bitmap 	smallHouse1Front;				//1
	public static Bitmap	smallHouse1Side;	

	public static Bitmap	simpleHouse2Front;			//2
	public static Bitmap	simpleHouse2Side;
						
	public static Bitmap	yellowHouse3Front;			//3
	public static Bitmap	yellowHouse3Side;				

	public static Bitmap	blueHouse4Front;				//4
	public static Bitmap	blueHouse4Side;				

	public static Bitmap	redHouse5Front;				//5
	public static Bitmap	redHouse5Side;

	public static Bitmap	cozyHouse6Front;				//6
	public static Bitmap	cozyHouse6Side;					

	public static Bitmap	bigHouse7Front;				//7
	public static Bitmap	bigHouse7Side;		

	public static Bitmap	beautifulHouse8Front;			//8
	public static Bitmap	beautifulHouse8Side;	

	public static Bitmap	villa10Front;					//10
	public static Bitmap	villa10Side;
		
	public static Bitmap	manor12Front;					//12
	public static Bitmap	manor12Side;	
	
	/**
	 * The 8 here and the 8 in beautifulHouse8 belong to separate fields loaded from separate
	 * resources, e_red_apartment_8 and e_beautiful_house_8, so the number alone does not identify
	 * an image.
	 */
	public static Bitmap 	redApartment8Front;			//8				
	public static Bitmap 	redApartment8Side;
	
	public static Bitmap 	blueApartment9Front;
	public static Bitmap 	blueApartment9Side;

	public static Bitmap 	whiteApartment11Front;
	public static Bitmap 	whiteApartment11Side;

	public static Bitmap 	oceanApartment13Front;
	public static Bitmap 	oceanApartment13Side;
	
	public static Bitmap 	cozyApartment15Front;
	public static Bitmap 	cozyApartment15Side;
	
	/**
	 * A single image with no e_ or s_ variant, loaded from corner_apartment_14. The same holds for
	 * stadium20, institute26, bigBen32 through eiffelTower36, and the other unpaired fields, so
	 * there is no separate side view to switch to.
	 */
	public static Bitmap	cornerApartment14;				//14

	public static Bitmap	seniorApartment16Front;			//16
	public static Bitmap	seniorApartment16Side;	
	
	public static Bitmap	seniorSingleApartment17Front;	//17
	public static Bitmap	seniorSingleApartment17Side;		
	
	/**
	 * After loadBitmaps, market, marketMain and marketAlt are three names for one Bitmap object,
	 * so recycling it through any of them invalidates it for all three.
	 */
	public static Bitmap	market;

	public static Bitmap	marketMain;

	public static Bitmap	marketAlt;

	public static Bitmap	tree;

	public static Bitmap	grassForum;								

	public static Bitmap	broadleaf;
	public static Bitmap	iwamatsu;
		
	public static Bitmap	roundBush;

	public static Bitmap	ovalBush;

	public static Bitmap	squareBush;

	public static Bitmap	greenGrass;

	public static Bitmap	yellowGrass;

	public static Bitmap	whiteGrass;
	
	public static Bitmap	redGrass;
	
	public static Bitmap	greenParterreFront;

	public static Bitmap	greenParterreSide;	

	public static Bitmap	billboard;

	public static Bitmap	yellowParterreFront;

	public static Bitmap	yellowParterreSide;	

	public static Bitmap	blueParterreFront;

	public static Bitmap	blueParterreSide;		

	public static Bitmap	redParterreFront;

	public static Bitmap	redParterreSide;	

	/**
	 * Its front counterpart, parkFront, is declared further down; loadBitmaps fills the two from
	 * e_park and s_park in adjacent statements.
	 */
	public static Bitmap	parkSide;					//s_park

	public static Bitmap	archFront;					//e_arch

	public static Bitmap	archSide;

	public static Bitmap	statueOfLibertyFront;		//e_statue_of_liberty

	public static Bitmap	statueOfLibertySide;	
	
	/**
	 * Animation frames. The array length comes from ResourceCache.spriteFrameCount as it stands
	 * when loadBitmaps runs.
	 */
	public static Bitmap[] fountain;

	/**
	 * Declared before smallStore1 but loaded after it; each field is assigned on its own, so
	 * declaration order has no effect on loading.
	 */
	public static Bitmap	cafe3Front;					

	public static Bitmap	cafe3Side;					

	public static Bitmap	smallStore1Front;

	public static Bitmap	smallStore1Side;	

	public static Bitmap	newsstand2Front;			

	public static Bitmap	newsstand2Side;				

	public static Bitmap	store4Front;				

	public static Bitmap	store4Side;		

	public static Bitmap	chineseRestaurant5Front;	

	public static Bitmap	chineseRestaurant5Side;	

	public static Bitmap	barbershop7Front;			

	public static Bitmap	barbershop7Side;	
	
	public static Bitmap bar8Front;

	public static Bitmap bar8Side;

	public static Bitmap gasStation9Front;				

	public static Bitmap gasStation9Side;	

	public static Bitmap	library10Front;				

	public static Bitmap	library10Side;	

	public static Bitmap	bikiniStore11Front;			
 
	public static Bitmap	bikiniStore11Side;	

	public static Bitmap	subwayStation12Front;		

	public static Bitmap	subwayStation12Side;	

	public static Bitmap	fireStation13Front;			

	public static Bitmap	fireStation13Side;	

	public static Bitmap policeStation14Front;

	public static Bitmap policeStation14Side;

	public static Bitmap emergencyCenter15Front;

	public static Bitmap emergencyCenter15Side;

	public static Bitmap supermarket16Front;

	public static Bitmap supermarket16Side;
	
	public static Bitmap mall17Front;

	public static Bitmap mall17Side;

	public static Bitmap newspaper18Front;

	public static Bitmap newspaper18Side;
	
	public static Bitmap school19Front;

	public static Bitmap school19Side;
		
	public static Bitmap stadium20;

	public static Bitmap office21Front;

	public static Bitmap office21Side;

	public static Bitmap hospital22Front;

	public static Bitmap hospital22Side;

	public static Bitmap seniorOffice23Front;

	public static Bitmap seniorOffice23Side;

	public static Bitmap bank24Front;

	public static Bitmap bank24Side;
	
	public static Bitmap hotel25Front;

	public static Bitmap hotel25Side;
	
	public static Bitmap	institute26;			

	public static Bitmap seniorHotel27Front;

	public static Bitmap seniorHotel27Side;

	public static Bitmap	businessCenter28Front;			

	public static Bitmap	businessCenter28Side;	
	
	public static Bitmap cityHall29Front;

	public static Bitmap cityHall29Side;
	
	public static Bitmap	airport30Front;				

	public static Bitmap	airport30Side;	

	public static Bitmap	empireStateBuilding31Front;		

	public static Bitmap	empireStateBuilding31Side;	

	public static Bitmap bigBen32;

	public static Bitmap kremlin33;

	public static Bitmap templeOfHeaven34;

	public static Bitmap colosseum35;

	public static Bitmap eiffelTower36;

	public static Bitmap burjAlArab37Front;

	public static Bitmap burjAlArab37Side;
	
	public static Bitmap smallTrees;

	public static Bitmap spruce;
	
	public static Bitmap orangeGrass;

	public static Bitmap roseGrass;

	public static Bitmap purpleGrass;

	public static Bitmap blueGrass;

	public static Bitmap smallParterre;

	public static Bitmap arborFront;
	public static Bitmap arborSide;

	public static Bitmap smallParkFront;
	public static Bitmap smallParkSide;

	public static Bitmap swimPoolFront;
	public static Bitmap swimPoolSide;

	public static Bitmap basketballCourtFront;
	public static Bitmap basketballCourtSide;

	public static Bitmap tennisCourtFront;
	public static Bitmap tennisCourtSide;

	public static Bitmap carParkFront;
	public static Bitmap carParkSide;

	public static Bitmap parkFront;

	/**
	 * Like seafoodHouse and the two hotel pairs, this field is set only in the final branch of
	 * loadBitmaps and may hold ResourceCache.defaultUnknown3 instead of the power_station image,
	 * depending on GameState.isPaused.
	 */
	public static Bitmap powerStation;

	/**
	 * In the placeholder branch, both castle fields, both dubai fields, both seafood fields and
	 * powerStation refer to the same Bitmap object, so none of them can be recycled without
	 * affecting the other six.
	 */
	public static Bitmap castleHotelFront;
	public static Bitmap castleHotelSide;
	
	public static Bitmap dubaiHotelFront;
	public static Bitmap dubaiHotelSide;
	
	public static Bitmap seafoodHouseFront;
	public static Bitmap seafoodHouseSide;
	
	/**
	 * Both arrays are fetched with ResourceCache.animationFrameCount, so they have the same length
	 * and one frame index serves both.
	 */
	public static Bitmap[] windmillFront;
	public static Bitmap[] windmillSide;

	/**
	 * Loads the city bitmaps.
	 */
	public static final void loadBitmaps(){
		CityBitmaps.smallHouse1Front = ImageUtil.getBitmap("e_small_house_1");
		CityBitmaps.smallHouse1Side = ImageUtil.getBitmap("s_small_house_1");
		
		CityBitmaps.simpleHouse2Front = ImageUtil.getBitmap("e_simple_house_2");
		CityBitmaps.simpleHouse2Side = ImageUtil.getBitmap("s_simple_house_2");
		
		CityBitmaps.yellowHouse3Front = ImageUtil.getBitmap("e_yellow_house_3");
		CityBitmaps.yellowHouse3Side = ImageUtil.getBitmap("s_yellow_house_3");
		
		CityBitmaps.blueHouse4Front = ImageUtil.getBitmap("e_blue_house_4");
		CityBitmaps.blueHouse4Side = ImageUtil.getBitmap("s_blue_house_4");
		
		CityBitmaps.redHouse5Front = ImageUtil.getBitmap("e_red_house_5");
		CityBitmaps.redHouse5Side = ImageUtil.getBitmap("s_red_house_5");
		
		CityBitmaps.cozyHouse6Front = ImageUtil.getBitmap("e_cozy_house_6");
		CityBitmaps.cozyHouse6Side = ImageUtil.getBitmap("s_cozy_house_6");

		CityBitmaps.bigHouse7Front = ImageUtil.getBitmap("e_big_house_7");
		CityBitmaps.bigHouse7Side = ImageUtil.getBitmap("s_big_house_7");

		CityBitmaps.beautifulHouse8Front = ImageUtil.getBitmap("e_beautiful_house_8");
		CityBitmaps.beautifulHouse8Side = ImageUtil
				.getBitmap("s_beautiful_house_8");

		CityBitmaps.villa10Front =ImageUtil.getBitmap("e_villa_10");
		CityBitmaps.villa10Side = ImageUtil.getBitmap("s_villa_10");

		CityBitmaps.manor12Front = ImageUtil.getBitmap("e_manor_12");
		CityBitmaps.manor12Side = ImageUtil.getBitmap("s_manor_12");

		CityBitmaps.redApartment8Front = ImageUtil
				.getBitmap("e_red_apartment_8");
		CityBitmaps.redApartment8Side = ImageUtil
				.getBitmap("s_red_apartment_8");
		
		CityBitmaps.blueApartment9Front = ImageUtil.getBitmap("e_blue_apartment_9");
		CityBitmaps.blueApartment9Side = ImageUtil
				.getBitmap("s_blue_apartment_9");

		CityBitmaps.whiteApartment11Front = ImageUtil.getBitmap("e_white_apartment_11");
		CityBitmaps.whiteApartment11Side = ImageUtil
				.getBitmap("s_white_apartment_11");
		
		CityBitmaps.oceanApartment13Front = ImageUtil.getBitmap("e_ocean_apartment_13");
		CityBitmaps.oceanApartment13Side = ImageUtil
				.getBitmap("s_ocean_apartment_13");
		
		CityBitmaps.cozyApartment15Front = ImageUtil.getBitmap("e_cozy_apartment_15");
		CityBitmaps.cozyApartment15Side = ImageUtil
				.getBitmap("s_cozy_apartment_15");

		CityBitmaps.cornerApartment14 = ImageUtil.getBitmap("corner_apartment_14");
		
		CityBitmaps.seniorApartment16Front = ImageUtil
				.getBitmap("e_senior_apartment_16");
		CityBitmaps.seniorApartment16Side = ImageUtil
				.getBitmap("s_senior_apartment_16");

		CityBitmaps.seniorSingleApartment17Front = ImageUtil.getBitmap("e_senior_single_apartment_17");
		CityBitmaps.seniorSingleApartment17Side = ImageUtil.getBitmap("s_senior_single_apartment_17");
	
		// First hint, after the house and apartment images and before the market image is fetched.
		collectGarbage();
	
		// The chained assignment evaluates getBitmap once, stores the result in market, then
		// stores that same reference in marketMain. The next statement copies it into marketAlt,
		// so only one market image is loaded for the three fields.
		CityBitmaps.marketMain = CityBitmaps.market = ImageUtil.getBitmap("market");

		CityBitmaps.marketAlt = CityBitmaps.market;
		// Second hint, right after the single market load. The next stretch fetches greenery,
		// parterres, park items and monuments, and runs up to the fountain frames.
		collectGarbage();
		
		CityBitmaps.tree = ImageUtil.getBitmap("tree");

		CityBitmaps.grassForum = ImageUtil.getBitmap("grass_forum");
		
		CityBitmaps.broadleaf = ImageUtil.getBitmap("broadleaf");
		
		CityBitmaps.iwamatsu = ImageUtil.getBitmap("iwamatsu");
		
		CityBitmaps.roundBush = ImageUtil.getBitmap("round_bush");
		
		CityBitmaps.ovalBush = ImageUtil.getBitmap("oval_bush");

		CityBitmaps.squareBush = ImageUtil.getBitmap("square_bush");

		CityBitmaps.greenGrass = ImageUtil.getBitmap("green_grass");

		CityBitmaps.yellowGrass = ImageUtil.getBitmap("yellow_grass");

		CityBitmaps.whiteGrass = ImageUtil.getBitmap("white_grass");
		
		CityBitmaps.redGrass = ImageUtil.getBitmap("red_grass");
		
		// From here on, parterres, the arbor, small park, pool, courts, car park, park, arch and
		// statue follow the e_/s_ pairing; billboard and the grass and bush images between them
		// are single.
		CityBitmaps.greenParterreFront = ImageUtil.getBitmap("e_green_parterre");
		CityBitmaps.greenParterreSide = ImageUtil .getBitmap("s_green_parterre");

		CityBitmaps.billboard = ImageUtil.getBitmap("billboard");

		CityBitmaps.yellowParterreFront = ImageUtil.getBitmap("e_yellow_parterre");
		CityBitmaps.yellowParterreSide = ImageUtil .getBitmap("s_yellow_parterre");

		CityBitmaps.blueParterreFront = ImageUtil .getBitmap("e_blue_parterre");
		CityBitmaps.blueParterreSide = ImageUtil .getBitmap("s_blue_parterre");

		CityBitmaps.redParterreFront = ImageUtil .getBitmap("e_red_parterre");
		CityBitmaps.redParterreSide = ImageUtil .getBitmap("s_red_parterre");

		CityBitmaps.smallTrees = ImageUtil.getBitmap("small_trees");
		
		CityBitmaps.spruce = ImageUtil.getBitmap("spruce");
		
		CityBitmaps.orangeGrass = ImageUtil.getBitmap("orange_grass");

		CityBitmaps.roseGrass = ImageUtil.getBitmap("rose_grass");

		CityBitmaps.purpleGrass = ImageUtil.getBitmap("purple_grass");
		
		CityBitmaps.blueGrass = ImageUtil.getBitmap("blue_grass");

		CityBitmaps.smallParterre = ImageUtil.getBitmap("small_parterre");

		CityBitmaps.arborFront = ImageUtil.getBitmap("e_arbor");
		CityBitmaps.arborSide = ImageUtil.getBitmap("s_arbor");

		CityBitmaps.smallParkFront = ImageUtil.getBitmap("e_small_park");
		CityBitmaps.smallParkSide = ImageUtil.getBitmap("s_small_park");

		CityBitmaps.swimPoolFront = ImageUtil.getBitmap("e_swim_pool");
		CityBitmaps.swimPoolSide = ImageUtil.getBitmap("s_swim_pool");

		CityBitmaps.basketballCourtFront = ImageUtil.getBitmap("e_basketball_court");
		CityBitmaps.basketballCourtSide = ImageUtil .getBitmap("s_basketball_court");

		CityBitmaps.tennisCourtFront = ImageUtil.getBitmap("e_tennis_court");
		CityBitmaps.tennisCourtSide = ImageUtil.getBitmap("s_tennis_court");

		CityBitmaps.carParkFront = ImageUtil.getBitmap("e_car_park");
		CityBitmaps.carParkSide = ImageUtil.getBitmap("s_car_park");

		// parkFront and parkSide are fetched one after the other, although their field
		// declarations sit far apart in the class.
		CityBitmaps.parkFront = ImageUtil.getBitmap("e_park");

		CityBitmaps.parkSide = ImageUtil.getBitmap("s_park");

		CityBitmaps.archFront = ImageUtil.getBitmap("e_arch");
		CityBitmaps.archSide = ImageUtil.getBitmap("s_arch");

		CityBitmaps.statueOfLibertyFront = ImageUtil.getBitmap("e_statue_of_liberty");
		CityBitmaps.statueOfLibertySide = ImageUtil.getBitmap("s_statue_of_liberty");
		
		// Unlike the windmill arrays, this fetch uses spriteFrameCount rather than
		// animationFrameCount, so the fountain and the windmill can have different frame counts
		// and need separate frame indices.
		CityBitmaps.fountain = ImageUtil.getBitmapArray("fountain", ResourceCache.spriteFrameCount);

		// Hint before the shop and landmark block, which loads the numbered buildings from
		// smallStore1 up to burjAlArab37 and then the windmill frames.
		collectGarbage();
		
		CityBitmaps.smallStore1Front = ImageUtil .getBitmap("e_small_store_1");
		CityBitmaps.smallStore1Side = ImageUtil.getBitmap("s_small_store_1");

		CityBitmaps.newsstand2Front = ImageUtil.getBitmap("e_newsstand_2");
		CityBitmaps.newsstand2Side = ImageUtil.getBitmap("s_newsstand_2");

		CityBitmaps.cafe3Front = ImageUtil.getBitmap("e_cafe_3");
		CityBitmaps.cafe3Side = ImageUtil.getBitmap("s_cafe_3");

		CityBitmaps.store4Front = ImageUtil.getBitmap("e_store_4");
		CityBitmaps.store4Side = ImageUtil.getBitmap("s_store_4");

		CityBitmaps.chineseRestaurant5Front = ImageUtil .getBitmap("e_chinese_restaurant_5");
		CityBitmaps.chineseRestaurant5Side = ImageUtil .getBitmap("s_chinese_restaurant_5");

		CityBitmaps.barbershop7Front = ImageUtil.getBitmap("e_barbershop_7");
		CityBitmaps.barbershop7Side = ImageUtil.getBitmap("s_barbershop_7");
		
		CityBitmaps.bar8Front = ImageUtil.getBitmap("e_bar_8");
		CityBitmaps.bar8Side = ImageUtil.getBitmap("s_bar_8");

		CityBitmaps.gasStation9Front = ImageUtil .getBitmap("e_gas_station_9");
		CityBitmaps.gasStation9Side = ImageUtil .getBitmap("s_gas_station_9");
		//10
		CityBitmaps.library10Front = ImageUtil .getBitmap("e_library_10");
		CityBitmaps.library10Side = ImageUtil .getBitmap("s_library_10");

		CityBitmaps.bikiniStore11Front = ImageUtil .getBitmap("e_bikini_store_11");
		CityBitmaps.bikiniStore11Side = ImageUtil .getBitmap("s_bikini_store_11");

		CityBitmaps.subwayStation12Front = ImageUtil .getBitmap("e_subway_station_12");
		CityBitmaps.subwayStation12Side = ImageUtil .getBitmap("s_subway_station_12");

		CityBitmaps.fireStation13Front = ImageUtil .getBitmap("e_fire_station_13");
		CityBitmaps.fireStation13Side = ImageUtil .getBitmap("s_fire_station_13");
		
		CityBitmaps.policeStation14Front = ImageUtil.getBitmap("e_police_station_14");
		CityBitmaps.policeStation14Side = ImageUtil .getBitmap("s_police_station_14");
		//15
		CityBitmaps.emergencyCenter15Front = ImageUtil.getBitmap("e_emergency_center_15");
		CityBitmaps.emergencyCenter15Side = ImageUtil .getBitmap("s_emergency_center_15");

		CityBitmaps.supermarket16Front = ImageUtil.getBitmap("e_supermarket_16");
		CityBitmaps.supermarket16Side = ImageUtil.getBitmap("s_supermarket_16");

		CityBitmaps.mall17Front = ImageUtil.getBitmap("e_mall_17");
		CityBitmaps.mall17Side = ImageUtil.getBitmap("s_mall_17");

		CityBitmaps.newspaper18Front = ImageUtil.getBitmap("e_newspaper_18");
		CityBitmaps.newspaper18Side = ImageUtil .getBitmap("s_newspaper_18");
		
		CityBitmaps.school19Front = ImageUtil.getBitmap("e_school_19");
		CityBitmaps.school19Side = ImageUtil.getBitmap("s_school_19");
		//20
		CityBitmaps.stadium20 = ImageUtil.getBitmap("stadium_20");

		CityBitmaps.office21Front = ImageUtil.getBitmap("e_office_21");
		CityBitmaps.office21Side = ImageUtil.getBitmap("s_office_21");
		//22
		CityBitmaps.hospital22Front = ImageUtil.getBitmap("e_hospital_22");
		CityBitmaps.hospital22Side = ImageUtil.getBitmap("s_hospital_22");
		//23
		CityBitmaps.seniorOffice23Front = ImageUtil .getBitmap("e_senior_office_23");
		CityBitmaps.seniorOffice23Side = ImageUtil .getBitmap("s_senior_office_23");

		CityBitmaps.bank24Front = ImageUtil.getBitmap("e_bank_24");
		CityBitmaps.bank24Side = ImageUtil.getBitmap("s_bank_24");

		CityBitmaps.hotel25Front = ImageUtil.getBitmap("e_hotel_25");
		CityBitmaps.hotel25Side = ImageUtil.getBitmap("s_hotel_25");

		CityBitmaps.institute26 = ImageUtil.getBitmap("institute_26");

		CityBitmaps.seniorHotel27Front = ImageUtil .getBitmap("e_senior_hotel_27");
		CityBitmaps.seniorHotel27Side = ImageUtil.getBitmap("s_senior_hotel_27");

		CityBitmaps.businessCenter28Front = ImageUtil.getBitmap("e_business_center_28");
		CityBitmaps.businessCenter28Side = ImageUtil.getBitmap("s_business_center_28");

		CityBitmaps.cityHall29Front = ImageUtil.getBitmap("e_city_hall_29");
		CityBitmaps.cityHall29Side = ImageUtil.getBitmap("s_city_hall_29");

		CityBitmaps.airport30Front = ImageUtil.getBitmap("e_airport_30");
		CityBitmaps.airport30Side = ImageUtil.getBitmap("s_airport_30");

		CityBitmaps.empireStateBuilding31Front = ImageUtil
				.getBitmap("e_empire_state_building_31");
		CityBitmaps.empireStateBuilding31Side = ImageUtil
				.getBitmap("s_empire_state_building_31");

		CityBitmaps.bigBen32 = ImageUtil.getBitmap("big_ben_32");

		CityBitmaps.kremlin33 = ImageUtil.getBitmap("kremlin_33");

		CityBitmaps.templeOfHeaven34 = ImageUtil
				.getBitmap("temple_of_heaven_34");

		CityBitmaps.colosseum35 = ImageUtil.getBitmap("colosseum_35");

		CityBitmaps.eiffelTower36 = ImageUtil.getBitmap("eiffel_tower_36");

		CityBitmaps.burjAlArab37Front = ImageUtil.getBitmap("e_burj_al_arab_37");
		CityBitmaps.burjAlArab37Side = ImageUtil.getBitmap("s_burj_al_arab_37");

		// The front and side frame sets are fetched by separate calls with the e_windmill and
		// s_windmill base names, following the same e_/s_ pairing as the single images.
		CityBitmaps.windmillFront = ImageUtil.getBitmapArray("e_windmill", ResourceCache.animationFrameCount);
		CityBitmaps.windmillSide = ImageUtil.getBitmapArray("s_windmill", ResourceCache.animationFrameCount);

		// Last hint, placed before the branch so that a collection is requested before the final
		// seven images are fetched.
		collectGarbage();
		
		// The branch reads GameState.isPaused once at this point. When it is false, seven real
		// images are fetched; when it is true, the same seven fields are aliased to
		// ResourceCache.defaultUnknown3 and nothing is fetched. The values are copied at call
		// time, so a later change to the flag or to defaultUnknown3 does not update these fields
		// until loadBitmaps runs again.
		if(!GameState.isPaused)
		{
			CityBitmaps.seafoodHouseFront = ImageUtil.getBitmap("e_seafood_house");
			CityBitmaps.seafoodHouseSide = ImageUtil.getBitmap("s_seafood_house");

			CityBitmaps.dubaiHotelFront = ImageUtil.getBitmap("e_dubai_hotel");
			CityBitmaps.dubaiHotelSide = ImageUtil.getBitmap("s_dubai_hotel");

			CityBitmaps.castleHotelFront = ImageUtil.getBitmap("e_castle_hotel");
			CityBitmaps.castleHotelSide = ImageUtil.getBitmap("s_castle_hotel");
			
			CityBitmaps.powerStation = ImageUtil.getBitmap("power_station");
		}
		else
		{	
			// shared placeholder images instead of the real buildings
			CityBitmaps.seafoodHouseFront = ResourceCache.defaultUnknown3;
			CityBitmaps.seafoodHouseSide = ResourceCache.defaultUnknown3;

			// Dubai and castle hotels both use the 3x3 default image. In this branch all four hotel
			// fields reference one Bitmap.
			CityBitmaps.dubaiHotelFront = ResourceCache.defaultUnknown3;
			CityBitmaps.dubaiHotelSide = ResourceCache.defaultUnknown3;

			CityBitmaps.castleHotelFront = ResourceCache.defaultUnknown3;
			CityBitmaps.castleHotelSide = ResourceCache.defaultUnknown3;
			
			// powerStation gets the same default image.
			CityBitmaps.powerStation = ResourceCache.defaultUnknown3;
		}
	}
	
	/**
	 * Calls System.gc() three times in a row. Each call only asks the runtime to collect, so none
	 * of them guarantees that memory is freed before loading continues. The method is private, and
	 * loadBitmaps is its only caller.
	 */
	private static final void collectGarbage()
	{
		for (int i = 0; i < 3; i++)
		{
			System.gc();
		}
	}
}
