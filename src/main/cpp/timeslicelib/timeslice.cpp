// timeslicelib: TimeSlice.
// A section's own date (the header line, or the paragraph's first word) is not kept in the output
// text: the period's label line stands for it. Each section is written trimmed of blank lines at
// its ends and followed by one blank line.
#include "textnet.h"

#include <cstdlib>
#include <map>
#include <sstream>
#include <tuple>

using namespace textnet;

namespace {

struct Date {
    long y, m, d;
    bool operator<(const Date& o) const { return std::tie(y, m, d) < std::tie(o.y, o.m, o.d); }
};

long daysInMonth(long y, long m) {
    static const int days[] = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    bool leap = (y % 4 == 0 && y % 100 != 0) || y % 400 == 0;
    return m == 2 && leap ? 29 : days[m - 1];
}

bool digits(const std::string& s, size_t most) {
    return !s.empty() && s.size() <= most && s.find_first_not_of("0123456789") == std::string::npos;
}

/** Parses yyyy-m-d; false when the text is not such a date. */
bool parseDate(const std::string& text, Date& date) {
    std::vector<std::string> p = split(text, '-');
    if (p.size() != 3 || !digits(p[0], 4) || !digits(p[1], 2) || !digits(p[2], 2)) return false;
    date = {std::atol(p[0].c_str()), std::atol(p[1].c_str()), std::atol(p[2].c_str())};
    return date.m >= 1 && date.m <= 12 && date.d >= 1 && date.d <= daysInMonth(date.y, date.m);
}

std::string toString(const Date& date) {
    return std::to_string(date.y) + "-" + std::to_string(date.m) + "-" + std::to_string(date.d);
}

// Days since 1970-1-1 and back (proleptic Gregorian calendar).
long toDays(const Date& date) {
    long y = date.y - (date.m <= 2);
    long era = (y >= 0 ? y : y - 399) / 400;
    long yoe = y - era * 400;
    long doy = (153 * (date.m + (date.m > 2 ? -3 : 9)) + 2) / 5 + date.d - 1;
    return era * 146097 + yoe * 365 + yoe / 4 - yoe / 100 + doy - 719468;
}

Date fromDays(long z) {
    z += 719468;
    long era = (z >= 0 ? z : z - 146096) / 146097;
    long doe = z - era * 146097;
    long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
    long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
    long mp = (5 * doy + 2) / 153;
    long m = mp < 10 ? mp + 3 : mp - 9;
    return {yoe + era * 400 + (m <= 2), m, doy - (153 * mp + 2) / 5 + 1};
}

/** The date some months later, its day cut to the month's length (as Calendar.add does). */
Date addMonths(const Date& date, long months) {
    long index = date.y * 12 + date.m - 1 + months;
    Date r{index / 12, index % 12 + 1, date.d};
    if (r.d > daysInMonth(r.y, r.m)) r.d = daysInMonth(r.y, r.m);
    return r;
}

struct Periods {
    Date start;
    long days = 0, months = 0;  // one of them is the period length

    Date startOf(long k) const {
        return days ? fromDays(toDays(start) + k * days) : addMonths(start, k * months);
    }
    /** The period holding a date not before start. */
    long indexOf(const Date& date) const {
        if (days) return (toDays(date) - toDays(start)) / days;
        long k = ((date.y - start.y) * 12 + date.m - start.m) / months;
        return date < startOf(k) ? k - 1 : k;
    }
};

struct Section {
    Date date;
    std::vector<std::string> lines;
};

/** Header mode: a line holding only a date starts a section, running to the next such line. */
std::vector<Section> headerSections(const std::vector<std::string>& lines) {
    std::vector<Section> sections;
    for (const std::string& line : lines) {
        Date date;
        if (parseDate(trim(line), date)) {
            sections.push_back({date, {}});
        } else if (!sections.empty()) {
            sections.back().lines.push_back(line);
        }
    }
    return sections;
}

/** Paragraph mode: a paragraph (up to a blank line) whose first word is a date is a section. */
std::vector<Section> paragraphSections(const std::vector<std::string>& lines) {
    std::vector<Section> sections;
    bool inParagraph = false, dated = false;
    for (const std::string& line : lines) {
        if (trim(line).empty()) {
            inParagraph = false;
            continue;
        }
        if (!inParagraph) {
            inParagraph = true;
            std::istringstream words(line);
            std::string first;
            words >> first;
            Date date;
            dated = parseDate(first, date);
            if (dated) {
                sections.push_back({date, {}});
                std::string rest = trim(line.substr(line.find(first) + first.size()));
                if (!rest.empty()) sections.back().lines.push_back(rest);
                continue;
            }
        }
        if (dated) sections.back().lines.push_back(line);
    }
    return sections;
}

int timeSlice(Job& job) {
    const Config& c = job.config;
    std::string in = c.getPath("input"), outPath = c.getPath("output"), select = c.getPath("select");
    Periods periods;
    Date end;
    if (in.empty() || outPath.empty()) {
        job.error("Input or output file was not given.");
        return 1;
    }
    if (!parseDate(trim(c.get("start")), periods.start) || !parseDate(trim(c.get("end")), end)) {
        job.error("Bad start or end date: " + c.get("start") + ", " + c.get("end"));
        return 1;
    }
    periods.days = c.getInt("days");
    periods.months = c.has("years") ? 12 * c.getInt("years") : c.getInt("months");
    if (periods.days <= 0 && periods.months <= 0) {
        job.error("No period length was given.");
        return 1;
    }
    bool header = c.getBool("header");
    if (!header && !c.getBool("paragraph")) {
        job.error("No mode (header or paragraph) was given.");
        return 1;
    }
    std::vector<std::string> lines = readLines(in);
    std::vector<Section> sections = header ? headerSections(lines) : paragraphSections(lines);

    std::map<long, std::vector<const Section*>> byPeriod;
    size_t outside = 0;
    for (const Section& s : sections) {
        if (s.date < periods.start || end < s.date) {
            ++outside;
        } else {
            byPeriod[periods.indexOf(s.date)].push_back(&s);
        }
    }
    std::ofstream out;
    openOutput(out, outPath);
    std::vector<std::string> labels;
    size_t done = 0;
    for (const auto& period : byPeriod) {
        if (job.cancelled()) return 0;
        job.progress((double) done++ / byPeriod.size());
        labels.push_back(toString(periods.startOf(period.first)));
        out << labels.back() << '\n';
        for (const Section* s : period.second) {
            size_t first = 0, last = s->lines.size();
            while (first < last && trim(s->lines[first]).empty()) ++first;
            while (last > first && trim(s->lines[last - 1]).empty()) --last;
            for (size_t i = first; i < last; ++i) out << s->lines[i] << '\n';
            out << '\n';
        }
    }
    if (!select.empty()) {
        std::ofstream list;
        openOutput(list, select);
        for (const std::string& label : labels) list << label << '\n';
    }
    if (outside > 0) {
        job.warn(std::to_string(outside) + " sections dated outside " + toString(periods.start)
                 + " to " + toString(end) + " were left out.");
    }
    job.info("Wrote " + std::to_string(sections.size() - outside) + " sections in "
             + std::to_string(labels.size()) + " periods to " + outPath);
    return 0;
}

}  // namespace

extern "C" JNIEXPORT jint JNICALL Java_utilities_timeslice_Engine_runCpp(JNIEnv* env, jobject engine) {
    return run(env, engine, '=', timeSlice);
}
