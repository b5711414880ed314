/*
 * Builds a fixed, grouped list of countries once and hands out copies of it through the
 * SiteProvider interface. The constructor fills regions by calling allocate, which appends five
 * ItemGroup entries in a fixed order: Europe, Asia, America, Africa, Oceania. Each entry pairs an
 * Android string resource id with a list of IntStringPair(code, name), and the hundreds digit of
 * each code matches its group, such as 1xx for Europe and 5xx for Oceania. getInstance lazily
 * creates one shared instance, and getSites returns a shallow copy of the group list, so callers
 * can reorder or trim their copy.
 */
package app.country;

import app.device.IntStringPair;
import app.device.ItemGroup;
import app.device.api.SiteProvider;

import com.lorbeZo.iVMS.R;

import java.util.ArrayList;

public class RegionCatalog implements SiteProvider
{
	/**
	 * Holds the lazily created shared catalog and stays null until the first getInstance call. It
	 * is public and writable, so any assignment made elsewhere changes what later getInstance
	 * calls return.
	 */
	public static RegionCatalog	instance	= null;

	/**
	 * Group list filled by the constructor. The reference is final but the list itself is mutable,
	 * and getSites hands out copies of it rather than this list.
	 */
	public final ArrayList<ItemGroup>		regions;

	/**
	 * Creates an independent catalog with its own freshly built groups. Direct construction does
	 * not go through getInstance and does not set the shared instance.
	 */
	public RegionCatalog() {

		super();
		regions = new ArrayList<ItemGroup>();
		// Fills regions before the constructor returns, so every caller sees all five groups.
		// Because allocate is final, a subclass cannot override this call and run its own code on
		// a half-built object.
		allocate();
	}

	/**
	 * Synchronized on the class, so two threads calling it at the same time cannot both see null
	 * and build two catalogs. Callers receive the object typed as the SiteProvider interface
	 * rather than as RegionCatalog.
	 */
	static public synchronized SiteProvider getInstance() {

		// The first call builds the catalog, which runs allocate and creates every group. Later
		// calls return the same object without rebuilding it.
		if (instance == null) {
			instance = new RegionCatalog();
		}
		return instance;
	}

	@Override
	public ArrayList<ItemGroup> getSites() {

		// ArrayList.clone copies only the list. Adding or removing groups in the result leaves
		// regions untouched, but the ItemGroup objects are the same instances, so changes made to
		// them are seen by every caller. The cast is unchecked because clone returns Object.
		return (ArrayList<ItemGroup>) regions.clone();
	}

	/**
	 * Appends the five groups to regions without clearing the list first, so each further call
	 * adds another five groups after the existing ones. Within a group, entries keep the order in
	 * which they are added, which is not always code order.
	 */
	public final void allocate() {

		// A fresh list is made for each group and this variable is reassigned after every add, so
		// the list passed to one ItemGroup is never touched again while later groups are built.
		ArrayList<IntStringPair> countryList = new ArrayList<IntStringPair>();
		// Europe codes run from 101 to 143 without gaps, are listed in code order, and end with
		// the catch-all 143.
		countryList.add(new IntStringPair(101,"Andorra"));
		countryList.add(new IntStringPair(102,"Austria"));
		countryList.add(new IntStringPair(103,"Albania"));
		countryList.add(new IntStringPair(104,"Ireland"));
		countryList.add(new IntStringPair(105,"Estonia"));
		countryList.add(new IntStringPair(106,"Iceland"));
		countryList.add(new IntStringPair(107,"Belarus"));
		countryList.add(new IntStringPair(108,"Bulgaria"));
		countryList.add(new IntStringPair(109,"Poland"));
		countryList.add(new IntStringPair(110,"Bosnia"));
		countryList.add(new IntStringPair(111,"Belgium"));
		countryList.add(new IntStringPair(112,"Germany"));
		countryList.add(new IntStringPair(113,"Denmark"));
		countryList.add(new IntStringPair(114,"Russia"));
		countryList.add(new IntStringPair(115,"France"));
		countryList.add(new IntStringPair(116,"Finland"));
		countryList.add(new IntStringPair(117,"Netherlands"));
		countryList.add(new IntStringPair(118,"Czech"));
		countryList.add(new IntStringPair(119,"Croatia"));
		countryList.add(new IntStringPair(120,"Latvia"));
		countryList.add(new IntStringPair(121,"Lithuania"));
		countryList.add(new IntStringPair(122,"Liechtenstein"));
		countryList.add(new IntStringPair(123,"Romania"));
		countryList.add(new IntStringPair(124,"Macedonia"));
		countryList.add(new IntStringPair(125,"Malta"));
		countryList.add(new IntStringPair(126,"Luxembourg"));
		countryList.add(new IntStringPair(127,"Monaco"));
		countryList.add(new IntStringPair(128,"Moldova"));
		countryList.add(new IntStringPair(129,"Norway"));
		countryList.add(new IntStringPair(130,"Serbia"));
		countryList.add(new IntStringPair(131,"Portugal"));
		countryList.add(new IntStringPair(132,"Sweden"));
		countryList.add(new IntStringPair(133,"Switzerland"));
		countryList.add(new IntStringPair(134,"Slovak"));
		countryList.add(new IntStringPair(135,"Slovenia"));
		countryList.add(new IntStringPair(136,"San marino"));
		countryList.add(new IntStringPair(137,"Ukraine"));
		countryList.add(new IntStringPair(138,"Spain"));
		countryList.add(new IntStringPair(139,"Greece"));
		countryList.add(new IntStringPair(140,"Hungary"));
		countryList.add(new IntStringPair(141,"Italy"));
		countryList.add(new IntStringPair(142,"United Kingdom"));
		countryList.add(new IntStringPair(143,"Europe Other"));

		// Europe becomes element 0 of regions. The group label is a resource id, not literal text.
		regions.add(new ItemGroup(R.string.kEurope, countryList));
		countryList = new ArrayList<IntStringPair>();
		// Code 248 is placed first in Asia, ahead of 201, so position in the list does not follow
		// code order.
		countryList.add(new IntStringPair(248,"中国"));
		countryList.add(new IntStringPair(201,"Afghanistan"));
		countryList.add(new IntStringPair(202,"United Arab Emirates"));
		countryList.add(new IntStringPair(203,"Oman"));
		countryList.add(new IntStringPair(204,"Azerbaijan"));
		countryList.add(new IntStringPair(205,"Pakistan"));
		countryList.add(new IntStringPair(206,"Palestine"));
		countryList.add(new IntStringPair(207,"Bahrain"));
		countryList.add(new IntStringPair(208,"Bhutan"));
		countryList.add(new IntStringPair(209,"North Korea"));
		countryList.add(new IntStringPair(210,"Timor"));
		countryList.add(new IntStringPair(211,"Philippines"));
		countryList.add(new IntStringPair(212,"Georgia"));
		countryList.add(new IntStringPair(213,"Kazakstan"));
		countryList.add(new IntStringPair(214,"Korea"));
		countryList.add(new IntStringPair(215,"Kyrgyzstan"));
		countryList.add(new IntStringPair(216,"Cambodia"));
		countryList.add(new IntStringPair(217,"Qatar"));
		countryList.add(new IntStringPair(218,"Kuwait"));
		countryList.add(new IntStringPair(219,"Laos"));
		countryList.add(new IntStringPair(220,"Lebanon"));
		countryList.add(new IntStringPair(221,"Maldives"));
		countryList.add(new IntStringPair(222,"Malaysia"));
		countryList.add(new IntStringPair(223,"Mongolia"));
		countryList.add(new IntStringPair(224,"Bangladesh"));
		countryList.add(new IntStringPair(225,"Burma"));
		countryList.add(new IntStringPair(226,"Nepal"));
		countryList.add(new IntStringPair(227,"Japan"));
		countryList.add(new IntStringPair(228,"Cyprus"));
		countryList.add(new IntStringPair(229,"Saudi Arabia"));
		countryList.add(new IntStringPair(230,"Sri Lanka"));
		countryList.add(new IntStringPair(231,"Tajikistan"));
		countryList.add(new IntStringPair(232,"Thailand"));
		countryList.add(new IntStringPair(233,"Turkey"));
		countryList.add(new IntStringPair(234,"Turkmenistan"));
		countryList.add(new IntStringPair(235,"Brunei"));
		countryList.add(new IntStringPair(236,"Uzbekistan"));
		countryList.add(new IntStringPair(237,"Singapore"));
		countryList.add(new IntStringPair(238,"Syria"));
		countryList.add(new IntStringPair(239,"Armenia"));
		countryList.add(new IntStringPair(240,"Yemen"));
		countryList.add(new IntStringPair(241,"Iran"));
		countryList.add(new IntStringPair(242,"Iraq"));
		countryList.add(new IntStringPair(243,"Israel"));
		countryList.add(new IntStringPair(244,"India"));
		countryList.add(new IntStringPair(245,"Indonesia"));
		countryList.add(new IntStringPair(246,"Jordan"));
		countryList.add(new IntStringPair(247,"Vietnam"));
		// Code 250 is listed before 249 so that the catch-all 249 stays last. Asia codes cover 201
		// to 250.
		countryList.add(new IntStringPair(250,"China(Hong Kong,Macau,Taiwan)"));
		countryList.add(new IntStringPair(249,"Asia Other"));

		// Asia becomes element 1.
		regions.add(new ItemGroup(R.string.kAsia, countryList));
		countryList = new ArrayList<IntStringPair>();
		// America codes use 301 to 340. Code 324 is skipped here and used for the catch-all at the
		// end.
		countryList.add(new IntStringPair(301,"Argentina"));
		countryList.add(new IntStringPair(302,"Antigua and Barbuda"));
		countryList.add(new IntStringPair(303,"Barbados"));
		countryList.add(new IntStringPair(304,"Bolivia"));
		countryList.add(new IntStringPair(305,"Brazil"));
		countryList.add(new IntStringPair(306,"Dominica"));
		countryList.add(new IntStringPair(307,"Ecuador"));
		countryList.add(new IntStringPair(308,"Cuba"));
		countryList.add(new IntStringPair(309,"Colombia"));
		countryList.add(new IntStringPair(310,"Grenada"));
		countryList.add(new IntStringPair(311,"Guyana"));
		countryList.add(new IntStringPair(312,"Canada"));
		countryList.add(new IntStringPair(313,"Peru"));
		countryList.add(new IntStringPair(314,"USA"));
		countryList.add(new IntStringPair(315,"Mexico"));
		countryList.add(new IntStringPair(316,"Suriname"));
		countryList.add(new IntStringPair(317,"Saint Lucia"));
		countryList.add(new IntStringPair(318,"Trinidad and Tobago"));
		countryList.add(new IntStringPair(319,"Uruguay"));
		countryList.add(new IntStringPair(320,"Venezuela"));
		countryList.add(new IntStringPair(321,"Jamaica"));
		countryList.add(new IntStringPair(322,"Chile"));
		countryList.add(new IntStringPair(323,"Bahamas"));
		countryList.add(new IntStringPair(325,"Paraguay"));
		countryList.add(new IntStringPair(326,"Haiti"));
		countryList.add(new IntStringPair(327,"Netherlands Antilles"));
		countryList.add(new IntStringPair(328,"El Salvador"));
		countryList.add(new IntStringPair(329,"Panama"));
		countryList.add(new IntStringPair(330,"Guatemala"));
		countryList.add(new IntStringPair(331,"Nicaragua"));
		countryList.add(new IntStringPair(332,"Honduras"));
		countryList.add(new IntStringPair(333,"Costa Rica"));
		countryList.add(new IntStringPair(334,"Aruba"));
		countryList.add(new IntStringPair(335,"Belize"));
		countryList.add(new IntStringPair(336,"Cayman Islands"));
		countryList.add(new IntStringPair(337,"Curaçao"));
		countryList.add(new IntStringPair(338,"Dominican Republic"));
		countryList.add(new IntStringPair(339,"Martinique"));
		countryList.add(new IntStringPair(340,"Puerto Rico"));
		// Taking 324 from the middle of the range means an entry's index cannot be turned into its
		// code by arithmetic. For example, Bahamas at index 22 has code 323, but Paraguay at index
		// 23 has code 325.
		countryList.add(new IntStringPair(324,"America Other"));

		// America becomes element 2.
		regions.add(new ItemGroup(R.string.kAmerica, countryList));
		countryList = new ArrayList<IntStringPair>();
		// Africa codes run from 401 to 452 in order, with 452 as the catch-all.
		countryList.add(new IntStringPair(401,"Algeria"));
		countryList.add(new IntStringPair(402,"Egypt"));
		countryList.add(new IntStringPair(403,"Ethiopia"));
		countryList.add(new IntStringPair(404,"Angola"));
		countryList.add(new IntStringPair(405,"Benin"));
		countryList.add(new IntStringPair(406,"Botswana"));
		countryList.add(new IntStringPair(407,"Burkina Faso"));
		countryList.add(new IntStringPair(408,"Burundi"));
		countryList.add(new IntStringPair(409,"Equatorial Guinea"));
		countryList.add(new IntStringPair(410,"Togo"));
		countryList.add(new IntStringPair(411,"Eritrea"));
		countryList.add(new IntStringPair(412,"Cape Verde"));
		countryList.add(new IntStringPair(413,"Gambia"));
		countryList.add(new IntStringPair(414,"Congo"));
		countryList.add(new IntStringPair(415,"Congo-Kinshasa"));
		countryList.add(new IntStringPair(416,"Djibouti"));
		countryList.add(new IntStringPair(417,"Guinea"));
		countryList.add(new IntStringPair(418,"Guinea-Bissau"));
		countryList.add(new IntStringPair(419,"Gabon"));
		countryList.add(new IntStringPair(420,"Ghana"));
		countryList.add(new IntStringPair(421,"Zimbabwe"));
		countryList.add(new IntStringPair(422,"Cameroon"));
		countryList.add(new IntStringPair(423,"Comoros"));
		countryList.add(new IntStringPair(424,"Cote d'Ivoire"));
		countryList.add(new IntStringPair(425,"Kenya"));
		countryList.add(new IntStringPair(426,"Lesotho"));
		countryList.add(new IntStringPair(427,"Liberia"));
		countryList.add(new IntStringPair(428,"Libya"));
		countryList.add(new IntStringPair(429,"Rwanda"));
		countryList.add(new IntStringPair(430,"Madagascar"));
		countryList.add(new IntStringPair(431,"Mali"));
		countryList.add(new IntStringPair(432,"Mauritius"));
		countryList.add(new IntStringPair(433,"Mauritania"));
		countryList.add(new IntStringPair(434,"Morocco"));
		countryList.add(new IntStringPair(435,"Mozambique"));
		countryList.add(new IntStringPair(436,"Namibia"));
		countryList.add(new IntStringPair(437,"South Africa"));
		countryList.add(new IntStringPair(438,"Niger"));
		countryList.add(new IntStringPair(439,"Nigeria"));
		countryList.add(new IntStringPair(440,"Sierra Leone"));
		countryList.add(new IntStringPair(441,"Senegal"));
		countryList.add(new IntStringPair(442,"Seychelles"));
		countryList.add(new IntStringPair(443,"Sao Tome and Principe"));
		countryList.add(new IntStringPair(444,"Sudan"));
		countryList.add(new IntStringPair(445,"Somali"));
		countryList.add(new IntStringPair(446,"Tanzania"));
		countryList.add(new IntStringPair(447,"Tunisia"));
		countryList.add(new IntStringPair(448,"Uganda"));
		countryList.add(new IntStringPair(449,"Zambia"));
		countryList.add(new IntStringPair(450,"Chad"));
		countryList.add(new IntStringPair(451,"Central African Republic"));
		countryList.add(new IntStringPair(452,"Africa Other"));

		// Africa becomes element 3.
		regions.add(new ItemGroup(R.string.kAfrica, countryList));
		countryList = new ArrayList<IntStringPair>();
		// Oceania codes run from 501 to 511, with 511 as the catch-all.
		countryList.add(new IntStringPair(501,"Australia"));
		countryList.add(new IntStringPair(502,"Papua New Guinea"));
		countryList.add(new IntStringPair(503,"Fiji"));
		countryList.add(new IntStringPair(504,"Cook Islands"));
		countryList.add(new IntStringPair(505,"Samoa Western"));
		countryList.add(new IntStringPair(506,"Micronesia"));
		countryList.add(new IntStringPair(507,"Nauru"));
		countryList.add(new IntStringPair(508,"Tonga"));
		countryList.add(new IntStringPair(509,"Vanuatu"));
		countryList.add(new IntStringPair(510,"New Zealand"));
		countryList.add(new IntStringPair(511,"Oceania Other"));

		// Oceania is added last as element 4, so one allocate call leaves five groups in regions.
		regions.add(new ItemGroup(R.string.kOceania, countryList));
	}
}
